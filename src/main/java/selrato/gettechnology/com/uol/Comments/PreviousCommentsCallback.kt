/*
 * Receives a page of older replies and merges it into the shared static replyActivity.listReply.
 * With no adapter yet, it fills the list, records the newest reply id, builds the adapter and sets
 * it on the UI thread, then schedules PreviousCommentsRetry after 2.5 s. Later pages are
 * prepended, and PreviousCommentsScroll receives the first fully visible position taken before the
 * insert. The old-reply loading flag in Shared_Helper is cleared after a page and after HTTP
 * errors; onFailure uses it together with countPreviousComment to stop paging.
 */
package selrato.gettechnology.com.uol.Comments

import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View
import android.widget.Toast

import com.google.gson.Gson

import selrato.gettechnology.com.uol.DataBinding.commentPojo.ResultReplies
import selrato.gettechnology.com.uol.Utility.Shared_Helper

import kotlin.jvm.internal.Ref

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PreviousCommentsCallback(val activity: replyActivity) : Callback<ResultReplies> {

    override fun onResponse(call: Call<ResultReplies>, response: Response<ResultReplies>) {
        if (response.isSuccessful)
        {
            // Both the code and the exact message text must match; any other body goes to the
            // toast branch, which leaves the old-reply loading flag unchanged but still hides the
            // progress bar and counts the call.
            if (response.body()!!.code.toString()=="200.0" && response.body()!!.msg.toString()=="[Comment Replies detail Fetch Successfully]")
            {
                // last_id must be a non-null String here, or the cast throws.
                activity.lastCommentId=response.body()?.data?.last_id as String
                // A null adapter marks the first page of replies.
                if(activity.adapterComments==null)
                {
                    replyActivity.listReply.addAll(response.body()?.data?.comment_Replies!!)
                    // The last element is taken as the newest reply; an empty first page keeps the
                    // starting id.
                    if(replyActivity.listReply.isNotEmpty()) activity.latestlastCommentId=replyActivity.listReply.last().id.toString()
                    activity.adapterComments= replyCommentAdapterLatest(this.activity, replyActivity.listReply)
                    activity.runOnUiThread(PreviousCommentsSetAdapter(this))
                    Handler().postDelayed(PreviousCommentsRetry(this),2500)
                }
                else
                {
                    // Read before the new items go in at index 0, so it refers to the rows as they
                    // were shown.
                    val firstVisiblePosition = Ref.IntRef()
                    firstVisiblePosition.element = (activity.comment_list.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                    if(replyActivity.listReply.size>1)
                    {
                        replyActivity.listReply.size
                    }
                    // Older replies go in front: 3 shown rows plus a page of 10 gives 13, and the
                    // former first row moves to index 10.
                    replyActivity.listReply.addAll(0,response.body()?.data?.comment_Replies!!)
                    activity.runOnUiThread(PreviousCommentsScroll(this,response,firstVisiblePosition))
                }
                Shared_Helper.setIsOldReplyLoading(false)
                activity.progressBar.visibility=View.GONE
                // Counts handled page responses; onFailure compares this count with commentLimit.
                activity.countPreviousComment++
                return
            }
            else
            {
                // If the body is null, body()!! throws and the exception text is shown instead of
                // the message.
                try {
                    Toast.makeText(activity, ""+response.body()!!.msg.toString(),Toast.LENGTH_SHORT).show()
                }
                catch (e: Exception) {
                    Log.e("Comments=>",""+e)
                    Toast.makeText(activity, ""+e,Toast.LENGTH_SHORT).show()
                }

            }
        }
        else
        {
            // HTTP errors clear the flag so a later scroll can request the page again.
            Shared_Helper.setIsOldReplyLoading(false)
            Log.e("comments response=>",""+response.raw().message())
            Log.e("comments response=>",""+response.raw().code())
            Log.e("Response=>",""+Gson().toJson(response.body()))
            Log.e("comments response=>","here")
        }
        activity.progressBar.visibility=View.GONE
        activity.countPreviousComment++
    }

    override fun onFailure(call: Call<ResultReplies>, t: Throwable) {
        activity.progressBar.visibility=View.GONE
        t.printStackTrace()
        // At the end of the replies the loading flag stays true, which blocks further older-page
        // requests; after any other failure it is cleared, so a later scroll retries.
        Shared_Helper.setIsOldReplyLoading(true)
        // For example, with commentLimit 5 and a count of 6, or a body that is a JSON array
        // instead of an object, paging ends.
        if(activity.countPreviousComment>activity.commentLimit || t.message.toString().contains("Expected BEGIN_OBJECT but was BEGIN_ARRAY")){
            if(activity.adapterComments!=null){
                activity.adapterComments!!.noMoreData=true
                // Row 0 is redrawn so the adapter can show its noMoreData state; an empty list
                // skips this.
                if(replyActivity.listReply.size>0)activity.adapterComments!!.notifyItemChanged(0)
            }
        }else Shared_Helper.setIsOldReplyLoading(false)
    }
}
