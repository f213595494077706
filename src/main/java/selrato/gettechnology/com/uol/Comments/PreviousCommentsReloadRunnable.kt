/*
 * Runnable that calls loadLatestComments on the callback's activity.
 */
package selrato.gettechnology.com.uol.Comments

class PreviousCommentsReloadRunnable(private val  callback: PreviousCommentsCallback) :Runnable {
    override fun run() {
        callback.activity  .loadLatestComments()
    }
}
