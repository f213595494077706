/*
 * Runnable that starts the latest-comments load again on the callback's activity.
 */
package selrato.gettechnology.com.uol.Comments

internal class LatestCommentsRetry(private val callback: LatestCommentsCallback) :
    Runnable {
    override fun run() {
        callback.activity.loadLatestComments()

    }
}
