/*
 * After the delayed scroll, clears the activity's new-reply counts and redraws the row at the
 * first new reply.
 */
package selrato.gettechnology.com.uol.Comments

import kotlin.jvm.internal.Ref

internal class ScrollToNewCommentRunnable(private val listener: ScrollClickListener, private val beforeNew: Ref.IntRef) : Runnable{

    override fun run() {
        listener.activity.removeNewCommentCounts()
        listener.activity.adapterComments!!.notifyItemChanged(beforeNew.element)
    }
}
