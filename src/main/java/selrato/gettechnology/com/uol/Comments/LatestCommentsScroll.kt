/*
 * Appends newly fetched replies to the shared reply list and its adapter. It then either keeps the
 * user's place and shows the new-comment count, or scrolls toward the new replies.
 */
package selrato.gettechnology.com.uol.Comments

import android.support.v7.widget.LinearLayoutManager
import android.widget.TextView

import selrato.gettechnology.com.uol.DataBinding.commentPojo.ResultReplies
import selrato.gettechnology.com.uol.R

import retrofit2.Response

internal class LatestCommentsScroll(
    private val callback: LatestCommentsCallback,
    private val response: Response<ResultReplies>
) :
    Runnable {

    override fun run() {

        val layoutManager =
            callback.activity.comment_list.layoutManager as LinearLayoutManager

        // Position and scroll state are read before the insert, so they describe the list as the
        // user last saw it.
        val lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition()
        val canScroll = callback.activity.comment_list.canScrollVertically(1)


        // The id of the last returned reply is stored for the next latest-comments load; last()
        // throws if the reply list is empty.
        callback.activity.latestlastCommentId =
                response.body()?.data?.comment_Replies!!.last().id.toString()
        // The old size is where the insert starts: with 10 existing and 3 new replies, rows 10 to
        // 12 are announced.
        val size = replyActivity.listReply.size
        
        replyActivity.listReply.addAll(response.body()?.data?.comment_Replies!!)
        callback.activity.adapterComments!!.notifyItemRangeInserted(
            size,
            response.body()?.data?.comment_Replies!!.size
        )

        if (!callback.activity.ownPosting && canScroll) {//new comment and not self

            val noOfNewCommentsView = callback.activity.findViewById(R.id.noOfNewComments) as TextView
            noOfNewCommentsView.text = "" + callback.activity.countLatestReplies
            callback.activity.comment_list.scrollToPosition(lastVisiblePosition)//scroll to previous position
        } else {
            // This targets the first new reply: 13 items with countLatestReplies of 3 scrolls to
            // position 10.
            callback.activity.comment_list.smoothScrollToPosition(replyActivity.listReply.size - callback.activity.countLatestReplies)
        }

        // Cleared so the next update counts as another user's unless it is set again.
        callback.activity.ownPosting = false
        callback.activity.showHideScrollDown()
    }
}
