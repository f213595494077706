package selrato.gettechnology.com.uol.Comments

import android.os.Handler
import android.util.Log
import android.widget.Toast

import selrato.gettechnology.com.uol.DataBinding.commentPojo.ResultReplies
import selrato.gettechnology.com.uol.Utility.Shared_Helper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Retrofit callback that appends newer replies to the shared reply list and, while
 * activity.activity is non-null, polls again 2500 ms after each response.
 */
internal class LatestCommentsCallback(val activity: replyActivity) : Callback<ResultReplies> {

    override fun onResponse(call: Call<ResultReplies>, response: Response<ResultReplies>) {

        if (response.isSuccessful) {
            // Success needs both the code rendered as "200.0" and this exact msg text; any other
            // pair shows msg as a toast and adds nothing.
            if (response.body()!!.code.toString() == "200.0" && response.body()!!.msg.toString() == "[Comment Replies detail Fetch Successfully]") {


                // An empty page changes nothing: no counter update and no loading-flag reset.
                if (response.body()?.data?.comment_Replies!!.size > 0) {
                    activity.doRefesh = true


                    // With no adapter yet, the adapter is built from this page and attached on the
                    // UI thread; later pages are appended through LatestCommentsScroll.
                    if (activity.adapterComments == null) {//first entry for adapter
                        // The last reply id becomes the cursor the next poll continues from.
                        activity.latestlastCommentId = response.body()?.data?.comment_Replies!!.last()
                            .id.toString()
                        replyActivity.listReply.addAll( response.body()?.data?.comment_Replies!!)
                        activity.adapterComments = replyCommentAdapterLatest(activity, replyActivity.listReply)
                        activity.adapterComments!!.noMoreData = true
                        activity.adapterComments!!.notifyItemChanged(0)
                        activity.adapterComments!!.showNewCommentID = response.body()?.data?.comment_Replies!![0].id.toString()
                        activity.runOnUiThread(LatestCommentsSetAdapter(this))
                    } else {

                        // Locks on the current id string; assigning a new id inside swaps the
                        // object, so later callers lock a different monitor.
                        synchronized(activity.adapterComments!!.showNewCommentID) {
                            if (activity.adapterComments!!.showNewCommentID.isEmpty()) {
                                activity.adapterComments!!.showNewCommentID = response.body()?.data?.comment_Replies!![0].id.toString()
                            } else if (activity.ownPosting) {//show new posted comment
                                activity.adapterComments!!.resetShowNewCommentID()
                            }
                        }

                        // Running total of replies added since the first page;
                        // LatestCommentsScroll shows it and uses it to pick the scroll target.
                        val priviousCount = activity.countLatestReplies
                        activity.countLatestReplies =
                                priviousCount + response.body()?.data?.comment_Replies!!.size


                        try {
                            activity.runOnUiThread(LatestCommentsScroll(this, response))
                        } catch (e: Exception) {
                            Log.e("message", e.message)
                            e.printStackTrace()
                        }

                    }

                    Shared_Helper.setIsNewReplyLoading(false)
                    activity.updateCounter(count = response.body()?.data?.comment_Replies!!.size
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
            // A non-successful HTTP response clears the loading flag but still schedules the next
            // poll below.
            Shared_Helper.setIsNewReplyLoading(false)

        }


        if (activity.activity != null) {
            // Poll again in 2500 ms whatever the outcome, as long as activity.activity is
            // non-null.
            Handler().postDelayed(LatestCommentsRetry(this), 2500)
        }

    }

    override fun onFailure(call: Call<ResultReplies>, t: Throwable) {
        t.printStackTrace()

        if (activity.activity != null) {
            // Failed calls retry on the same 2500 ms delay, so polling continues after network
            // errors.
            Handler().postDelayed(
                LatestCommentsFailureRetry(this), 2500
            )
        }

        Shared_Helper.setIsNewReplyLoading(false)
    }
}
