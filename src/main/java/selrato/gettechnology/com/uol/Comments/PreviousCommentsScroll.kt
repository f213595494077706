/*
 * Announces older replies inserted at the top of the comments adapter. When the load came from the
 * top, it keeps the view near the item that was first before the insert.
 */
package selrato.gettechnology.com.uol.Comments

import android.support.v7.widget.LinearLayoutManager

import selrato.gettechnology.com.uol.DataBinding.commentPojo.ResultReplies

import kotlin.jvm.internal.Ref

import retrofit2.Response

internal class PreviousCommentsScroll(
    private val callback: PreviousCommentsCallback,
    private val response: Response<ResultReplies>,
    private val viewingIndex: Ref.IntRef
) :
    Runnable {

    override fun run() {
        callback.activity.adapterComments!!.notifyItemRangeInserted(
            0,
            response.body()?.data?.comment_Replies!!.size
        )
        // Index n, the first row after the n inserted ones, is the former first item, so it is
        // refreshed.
        callback.activity.adapterComments!!.notifyItemChanged(response.body()?.data?.comment_Replies!!.size)

        if (viewingIndex.element == 0) {// called from top

            val layoutManager =
                callback.activity.comment_list.layoutManager as LinearLayoutManager
            // With 5 older replies this scrolls to position 4, placed 200 pixels below the top.
            layoutManager.scrollToPositionWithOffset(
                viewingIndex.element +response.body()?.data?.comment_Replies!!.size - 1,
                200
            )
        }
    }
}
