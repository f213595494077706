/*
 * Runs 2000 ms after the scroll: calls removeNewCommentCounts, then refreshes the row at beforeNew
 * through the adapter.
 */
package selrato.gettechnology.com.uol.Comments

class CommentScrollDelayedRunnable(private val listener: CommentScrollClickListener, private val beforeNew: Int): Runnable {

    override fun run() {
        listener.activity.removeNewCommentCounts()
        listener.activity.adapterComments!!.notifyItemChanged(beforeNew)
    }

}
