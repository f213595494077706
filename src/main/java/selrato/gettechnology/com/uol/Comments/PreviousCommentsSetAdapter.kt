/*
 * Runnable that attaches the comments adapter to the list and then jumps to its end.
 */
package selrato.gettechnology.com.uol.Comments

internal class PreviousCommentsSetAdapter(private val callback: PreviousCommentsCallback) :
    Runnable {

    override fun run() {
        callback.activity.comment_list.adapter = callback.activity.adapterComments
        // The item count minus one is the last index, so 20 items scroll to position 19.
        callback.activity.comment_list.scrollToPosition(callback.activity.adapterComments!!.getItemCount() - 1)
    }
}
