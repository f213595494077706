/*
 * Calls PostCommentFailureClickableRunnable directly, on whatever thread runs this.
 */
package selrato.gettechnology.com.uol.Comments

class PostCommentFailureRunnable(val callback: PostCommentCallback): Runnable {

    override fun run() {
        PostCommentFailureClickableRunnable(this).run()
    }

}
