/*
 * Receives each page of older comments for commentsActivity. The first page fills the shared
 * static postslist_comments, builds AdapterCommentLatestKT and scrolls to the bottom. After 2500
 * ms it attaches the load-more listener that calls loadPreviousComments; later pages are put in
 * front, and the view stays near the old top. Shared_Helper's old-comment loading flag, together
 * with countPreviousComment, commentLimit and lastCommentId, decides whether another page may be
 * asked for. Every response advances countPreviousComment and hides the progress bar.
 */
package selrato.gettechnology.com.uol.Comments

import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View
import android.widget.Toast

import com.google.gson.Gson

import selrato.gettechnology.com.uol.DataBinding.commentPojo.ResultComments
import selrato.gettechnology.com.uol.Utility.Helper_Class
import selrato.gettechnology.com.uol.Utility.Shared_Helper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoadPreviousCommentsCallback(internal val activity: commentsActivity): Callback<ResultComments> {

    override fun onResponse(call: Call<ResultComments>, response: Response<ResultComments>) {
        if(response.isSuccessful)
        {
            // Success needs the code's text to be exactly "200.0" and the message to match
            // exactly; any other body goes to the toast branch. On success, last_id becomes the
            // cursor, and onLoadMore treats "0" as no older page left.
            if(response.body()!!.code.toString() == "200.0" && response.body()!!.msg.toString() == "[Comments detail Fetch Successfully]") {
                //success
                activity.lastCommentId = response.body()?.data?.last_id as String

                // A null adapter marks the first page; every later page takes the else branch and
                // is put in front.
                if(activity.adapterComments == null)
                {
                    commentsActivity.postslist_comments.addAll(response.body()?.data?.post_Comments!!)
                    // An empty comment list keeps the starting id.
                    if (commentsActivity.postslist_comments.isNotEmpty()) activity.latestlastCommentId = commentsActivity.postslist_comments.last().id.toString()
                    // The adapter gets the shared postslist_comments list; later pages add to that
                    // same list and pass it again through setRefreshList.
                    activity.adapterComments = AdapterCommentLatestKT(activity,
                            commentsActivity.postslist_comments, activity.comment_list!!)
                    // Opens on the newest comment, as the replies screen does, so older pages load
                    // only when the user scrolls to the top.
                    activity.runOnUiThread(object : Runnable {
                        override fun run() {
                            activity.comment_list!!.adapter = activity.adapterComments
                            activity.comment_list!!.scrollToPosition(activity.adapterComments!!.itemCount - 1)
                        }

                    })
                    // The load-more listener is attached only after 2500 ms, so onLoadMore cannot
                    // fire before then; polling for newer comments starts at the same time.
                    Handler().postDelayed({
                        activity.adapterComments!!.setOnLoadMoreListener(object : OnLoadMoreListener {
                            override fun onLoadMore() {
                                // With commentLimit 5, requests are allowed while
                                // countPreviousComment is 0 through 5. Past that, or once the
                                // cursor is "0", noMoreData is set and row 0, the top of the list,
                                // is redrawn.
                                if (activity.countPreviousComment <= activity.commentLimit && activity.lastCommentId != "0") {
                                    // Skips the request while Shared_Helper still reports an
                                    // older-comment load, so scrolling repeatedly does not stack
                                    // requests.
                                    if (!Shared_Helper.getIsOldCommentLoading()) {
                                        if (Helper_Class.isNetworkConnected(activity)) {
                                            // setMore(true) stays on until a page arrives and
                                            // onResponse calls setMore(false).
                                            activity.adapterComments!!.setMore(true)
                                            activity.loadPreviousComments()
                                        } else {
                                            //no internet
                                        }
                                    }
                                } else {
                                    //no more comments to show
                                    activity.adapterComments!!.noMoreData = true
                                    activity.adapterComments!!.notifyItemChanged(0)
                                }
                            }
                        })
                        activity.loadLatestComments()
                    }, 2500)

                }else
                {
                    val pos: Int = (activity.comment_list!!.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                    val previousSize: Int = if(commentsActivity.postslist_comments.size > 1)
                    {
                        commentsActivity.postslist_comments.size-1
                    }else
                    {
                        commentsActivity.postslist_comments.size
                    }

                    // Older comments go to the front in server order: a page of 20 put before 30
                    // shown comments moves the old first item to position 20.
                    commentsActivity.postslist_comments.addAll(0, response.body()?.data?.post_Comments!!)
                    // Scrolls to the last item of the new page with a 10 px offset; with a page of
                    // 20 that is position 19, just above the item that was on top before.
                    activity.runOnUiThread(object: Runnable {
                        override fun run() {
                            activity.adapterComments!!.setMore(false)
                            activity.adapterComments!!.setRefreshList(commentsActivity.postslist_comments)
                            // The first N positions are announced as inserted, where N is the size
                            // of the new page.
                            activity.adapterComments!!.notifyItemRangeInserted(0,response.body()?.data?.post_Comments!!.size);
                            (activity.comment_list!!.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(response.body()?.data?.post_Comments!!.size - 1, 10)
                        }
                    })
                }

                // Clearing the flag lets the next onLoadMore request another page.
                Shared_Helper.setIsOldCommentLoading(false)
                activity.progressBar.visibility = View.GONE

                // Counts pages handled; onLoadMore and onFailure compare it with commentLimit. The
                // return skips the shared tail below.
                activity.countPreviousComment++
                return
            }else
            {
                try
                {
                    // Any other code or message is shown as a toast with the server's msg.
                    Toast.makeText(activity, "" + response.body()!!.msg.toString(), Toast.LENGTH_SHORT).show()
                }catch (e: Exception)
                {
                    Log.e("Comments=>", "" + e)
                    Toast.makeText(activity, "" + e, Toast.LENGTH_SHORT).show()
                }
            }
        }else
        {
            // An HTTP error clears the flag so a later scroll can retry; status, code and body are
            // only logged.
            Shared_Helper.setIsOldCommentLoading(false)
            Log.e("comments response=>", "" + response.raw().message())
            Log.e("comments response=>", "" + response.raw().code())
            Log.e("Response=>", "" + Gson().toJson(response.body()))
            Log.e("comments response=>", "here")
        }
        // Only the two non-success paths reach this, so error responses also advance the counter
        // toward commentLimit.
        activity.progressBar.visibility = View.GONE

        activity.countPreviousComment++
    }

    /**
     * onFailure does not advance countPreviousComment, so failures alone never reach commentLimit.
     */
    override fun onFailure(call: Call<ResultComments>, t: Throwable) {
        activity.progressBar.visibility = View.GONE
        t.printStackTrace()
        // At the end of the comments the flag stays true, so onLoadMore sends no more requests.
        Shared_Helper.setIsOldCommentLoading(true)
        // Reaching the limit, or getting an array where an object was expected, is treated as the
        // end of the comments.
        if(activity.countPreviousComment <= activity.commentLimit && !t.message.toString().contains("Expected BEGIN_OBJECT but was BEGIN_ARRAY"))
        {
            // more comments can still be loaded: a later scroll retries
            Shared_Helper.setIsOldCommentLoading(false)
        }else
        {
            // The adapter is still null if the first page failed, so noMoreData is set only once
            // it exists.
            if(activity.adapterComments != null)
            {
                activity.adapterComments!!.noMoreData = true
            }

            // Row 0 is redrawn only when the list has items.
            if(commentsActivity.postslist_comments.isNotEmpty())
            {
                activity.adapterComments!!.notifyItemChanged(0)
            }
        }
    }

}
