/*
 * Runnable that attaches the activity's comment adapter to the list and jumps straight to the last
 * item.
 */
package selrato.gettechnology.com.uol.Comments

class PreviousCommentsScrollRunnable(private val  callback: PreviousCommentsCallback) :Runnable {
    override fun run() {
        callback.activity.comment_list.adapter=callback.activity.adapterComments
        callback.activity.comment_list.scrollToPosition(callback.activity.adapterComments!!.itemCount-1)
    }
}
