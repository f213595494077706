/*
 * Runnable that runs the activity's loadLatestComments through the previous-comments callback.
 */
package selrato.gettechnology.com.uol.Comments

internal class PreviousCommentsRetry(private val callback: PreviousCommentsCallback) :
    Runnable {
    override fun run() {
        callback.activity.loadLatestComments()

    }
}
