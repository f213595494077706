/*
 * Handles the replies to requests for newer comments on a video and newer replies to a comment. A
 * successful batch is appended to a list held in the activity's companion object. On the first
 * batch, the callback builds and attaches the adapter; on later batches, it notifies the adapter
 * of the inserted range and chooses where to scroll. Afterwards the loading flag in Shared_Helper
 * is cleared and the activity's counter is raised. Whether the response succeeds, fails or is
 * rejected, another load is scheduled 2500 ms later for as long as activity.activity is non-null.
 */
package selrato.gettechnology.com.uol.Comments

import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.widget.TextView
import android.widget.Toast

import selrato.gettechnology.com.uol.DataBinding.commentPojo.PostComment
import selrato.gettechnology.com.uol.DataBinding.commentPojo.ResultComments
import selrato.gettechnology.com.uol.DataBinding.commentPojo.ResultReplies
import selrato.gettechnology.com.uol.R
import selrato.gettechnology.com.uol.Utility.Shared_Helper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Receives ResultComments for the video-comment screen and works directly on the fields of
 * commentsActivity: adapterComments, comment_list, latestlastCommentId, countLatestComments and
 * ownPosting.
 */
class LatestVideoCommentsCallback(activity: commentsActivity) : Callback<ResultComments> {

    private var activity: commentsActivity = activity

    override fun onResponse(call: Call<ResultComments>, response: Response<ResultComments>) {
        if (response.isSuccessful) {
            // Both tests are exact string matches: the code must print as "200.0" and msg must
            // equal the bracketed text. Any other successful body falls through to the toast
            // branch, which shows msg.
            if (response.body()!!.code.toString() == "200.0" && response.body()!!.msg.toString().equals("[Comments detail Fetch Successfully]")) {
                val postComments: List<PostComment> = response.body()?.data?.post_Comments!!
                // An empty batch changes no list, counter or flag here, but the reload at the end
                // of onResponse is still scheduled.
                if (postComments.size > 0) {
                    activity.doRefesh = true
                    // A null adapter means this is the first batch. The adapter is built over the
                    // shared list with noMoreData set, and is attached on the UI thread instead of
                    // being notified of an insertion.
                    if (activity.adapterComments == null) {
                        // latestlastCommentId is always taken from the last item of the newest
                        // batch, in both branches.
                        activity.latestlastCommentId = response.body()?.data?.post_Comments!!.last().id.toString()
                        commentsActivity.postslist_comments.addAll(response.body()?.data?.post_Comments   !!)
                        activity.adapterComments = AdapterCommentLatestKT(activity, commentsActivity.postslist_comments, activity.comment_list )
                        activity.adapterComments!!.noMoreData=true
                        activity.adapterComments!!.notifyItemChanged(0)
                        // showNewCommentID marks the first comment of the batch, e.g. the id of
                        // post_Comments[0].
                        activity.adapterComments!!.showNewCommentID=response.body()?.data?.post_Comments!![0].id.toString()
                        activity.runOnUiThread {
                            activity.comment_list.adapter = activity.adapterComments
                        }
                    } else {
                        // If no new-comment marker is set, the first id of this batch becomes the
                        // marker. If the user just posted, the marker is reset instead.
                        synchronized(activity.adapterComments!!.showNewCommentID)
                        {
                            if (activity.adapterComments!!.showNewCommentID.length == 0) {
                                activity.adapterComments!!.showNewCommentID = response.body()?.data?.post_Comments!![0].id.toString()
                            } else if (activity.ownPosting) {
                                activity.adapterComments!!.resetShowNewCommentID()
                            }
                        }
                        activity.countLatestComments = activity.countLatestComments + response.body()?.data?.post_Comments!!.size
                        try {
                            activity.runOnUiThread {
                                // Scroll state is taken before the new comments are added
                                val lastVisible = (activity.comment_list.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
                                // canScrollVertically(1) is false when the list already sits at
                                // its bottom.
                                val canScrollDown = activity.comment_list.canScrollVertically(1)
                                activity.latestlastCommentId = response.body()?.data?.post_Comments!!.last().id.toString()
                                val cur = commentsActivity.postslist_comments.size
                                commentsActivity.postslist_comments.addAll(response.body()?.data?.post_Comments !!)
                                activity.adapterComments!!.notifyItemRangeInserted(cur, response.body()?.data?.post_Comments!!.size)
                                // The list jumps to the first unseen comment if the user posted or
                                // was at the bottom. Example: 10 comments were loaded and 3 arrive
                                // with the total at 0, so size 13 minus count 3 gives position 10,
                                // the first new one. Otherwise the count is shown and the earlier
                                // position is restored.
                                if (activity.ownPosting || !canScrollDown) {
                                    activity.comment_list.smoothScrollToPosition(commentsActivity.postslist_comments.size - activity.countLatestComments)
                                } else {
                                    activity.findViewById<TextView>(R.id.noOfNewComments)!!.text = activity.countLatestComments.toString()
                                    activity.comment_list.scrollToPosition(lastVisible)
                                }
                                // The flag is cleared so that only the batch after the user's own
                                // post triggers the auto-scroll and the marker reset.
                                activity.ownPosting = false
                                activity.showHideScrollDown()
                            }
                        } catch (e: Exception) {
                            Log.e("message", e.message)
                            e.printStackTrace()
                        }
                    }
                    // The counter is raised by the batch size whether or not the adapter already
                    // existed.
                    activity.updateCounter(incrementLatest = response.body()?.data?.post_Comments!!.size)
                    Shared_Helper.setIsNewCommentLoading(false)
                }
            } else {
                try {
                    Toast.makeText(activity, " " + response.body()!!.msg.toString(), Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    Log.e("Comments=>", "" + e)
                    Toast.makeText(activity, " " + e.message, Toast.LENGTH_SHORT).show()
                }
            }
        } else Shared_Helper.setIsNewCommentLoading(false)
        // The reload is scheduled after successful, rejected and HTTP-error responses alike, which
        // keeps the loop running.
        if (activity.activity != null)
            Handler().postDelayed({ activity.loadLatestComments() }, 2500)
    }

    /**
     * A network or parse failure also schedules the next load after 2500 ms and clears the loading
     * flag.
     */
    override fun onFailure(call: Call<ResultComments>, t: Throwable) {
        t.printStackTrace()

        if (activity.activity != null)
            Handler().postDelayed({ activity.loadLatestComments() }, 2500)
        Shared_Helper.setIsNewCommentLoading(false)
    }
}

/**
 * Follows the same flow for replies on replyActivity, using listReply, countLatestReplies and
 * setIsNewReplyLoading. The UI steps are handed to runnables built from this callback, and for
 * scrolling from the response.
 */
internal class LatestCommentsCallback(val activity: replyActivity) : Callback<ResultReplies> {

    override fun onResponse(call: Call<ResultReplies>, response: Response<ResultReplies>) {

        if (response.isSuccessful) {
            if (response.body()!!.code.toString() == "200.0" && response.body()!!.msg.toString() == "[Comment Replies detail Fetch Successfully]") {


                if (response.body()?.data?.comment_Replies!!.size > 0) {
                    activity.doRefesh = true


                    if (activity.adapterComments == null) {//first entry for adapter
                        activity.latestlastCommentId = response.body()?.data?.comment_Replies!!.last()
                            .id.toString()
                        replyActivity.listReply.addAll( response.body()?.data?.comment_Replies!!)
                        activity.adapterComments = replyCommentAdapterLatest(activity, replyActivity.listReply)
                        activity.adapterComments!!.noMoreData = true
                        activity.adapterComments!!.notifyItemChanged(0)
                        activity.adapterComments!!.showNewCommentID = response.body()?.data?.comment_Replies!![0].id.toString()
                        activity.runOnUiThread(LatestCommentsSetAdapter(this))
                    } else {

                        // Same marker rule as the comment callback: set it from the first reply if
                        // it is empty, or reset it after the user's own post.
                        synchronized(activity.adapterComments!!.showNewCommentID) {
                            if (activity.adapterComments!!.showNewCommentID.isEmpty()) {
                                activity.adapterComments!!.showNewCommentID = response.body()?.data?.comment_Replies!![0].id.toString()
                            } else if (activity.ownPosting) {//show new posted comment
                                activity.adapterComments!!.resetShowNewCommentID()
                            }
                        }

                        activity.countLatestReplies =
                                activity.countLatestReplies + response.body()?.data?.comment_Replies!!.size


                        try {
                            activity.runOnUiThread(LatestCommentsScroll(this, response))
                        } catch (e: Exception) {
                            Log.e("message", e.message)
                            e.printStackTrace()
                        }

                    }

                    // Here the loading flag is cleared before the counter update; both happen only
                    // for a non-empty batch.
                    Shared_Helper.setIsNewReplyLoading(false)
                    activity.updateCounter(incrementLatest = response.body()?.data?.comment_Replies!!.size
                    )

                }

            } else {
                try {
                    Toast.makeText(activity, "" + response.body()!!.msg.toString(), Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    Log.e("Comments=>", "" + e)
                    Toast.makeText(activity, "" + e.message, Toast.LENGTH_SHORT).show()
                }

            }
        } else {
            Shared_Helper.setIsNewReplyLoading(false)

        }


        // The retry runnable is posted 2500 ms later whenever activity.activity is non-null, after
        // any response outcome.
        if (activity.activity != null) {
            Handler().postDelayed(LatestCommentsRetry(this), 2500)
        }

    }

    /**
     * A failure is retried through its own runnable, and the reply-loading flag is then cleared.
     */
    override fun onFailure(call: Call<ResultReplies>, t: Throwable) {
        t.printStackTrace()

        if (activity.activity != null) {
            Handler().postDelayed(
                LatestCommentsFailureRetry(this), 2500
            )
        }

        Shared_Helper.setIsNewReplyLoading(false)
    }
}
