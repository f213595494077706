/*
 * Calls PostCommentResponseClickableRunnable directly, on whatever thread runs this.
 */
package selrato.gettechnology.com.uol.Comments

class PostCommentResponseRunnable(val callback: PostCommentCallback): Runnable {

    override fun run() {
        PostCommentResponseClickableRunnable(this).run()
    }

}
