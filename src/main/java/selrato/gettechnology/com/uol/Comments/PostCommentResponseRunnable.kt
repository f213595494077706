package selrato.gettechnology.com.uol.Comments

/**
 * Runnable queued on the UI thread after a post response arrives.
 */
class PostCommentResponseRunnable(val callback: PostCommentCallback): Runnable {

    override fun run() {
        val runnable: PostCommentResponseClickableRunnable = PostCommentResponseClickableRunnable(this)
        runnable.run()
    }

}
