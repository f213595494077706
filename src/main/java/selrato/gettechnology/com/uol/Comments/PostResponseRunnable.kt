/*
 * Posted to the UI thread for any post response; it only delegates to PostResponseLottieRunnable.
 */
package selrato.gettechnology.com.uol.Comments

internal class PostResponseRunnable(val callback: PostReplyCallback) : Runnable {
    override fun run() {
        PostResponseLottieRunnable(this).run()
    }

}
