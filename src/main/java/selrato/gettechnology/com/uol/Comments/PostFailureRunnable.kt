/*
 * Posted to the UI thread when a reply post fails; it only delegates to PostFailureLottieRunnable.
 */
package selrato.gettechnology.com.uol.Comments

internal class PostFailureRunnable(val callback: PostReplyCallback) : Runnable{
    override fun run() {
        PostFailureLottieRunnable(this).run()
    }

}
