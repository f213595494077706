package selrato.gettechnology.com.uol.Comments

import kotlin.jvm.internal.Ref

internal class ScrollToNewCommentRunnable(private val owner: ScrollClickListener, private val beforeNew: Ref.IntRef) : Runnable{

    override fun run() {
        // Runs 2 s after the scroll starts. It clears the new-reply count and refreshes the row at
        // the first new reply.
        owner.owner.removeNewCommentCounts()
        owner.owner.adapterComments!!.notifyItemChanged(beforeNew.element)
    }
}
