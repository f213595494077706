/*
 * Runnable that runs the activity's latest-comments load again through the callback.
 */
package selrato.gettechnology.com.uol.Comments

internal class LatestCommentsFailureRetry(private val callback: LatestCommentsCallback) : Runnable {

    override fun run() {
        callback.activity.loadLatestComments()

    }
}
