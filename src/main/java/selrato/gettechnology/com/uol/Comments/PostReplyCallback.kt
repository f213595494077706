/*
 * Handles the Retrofit result of posting a reply. On failure it restores the unsent text,
 * re-enables the send button on the UI thread and shows the no-internet toast. On any response it
 * first re-enables the button. A successful body whose status reads "200.0" sets ownPosting, and
 * may start loadLatestComments. Anything else shows the response message as a toast.
 */
package selrato.gettechnology.com.uol.Comments

import android.util.Log
import android.widget.Toast

import selrato.gettechnology.com.uol.DataBinding.commentPojo.ResultPostReply
import selrato.gettechnology.com.uol.R
import selrato.gettechnology.com.uol.Utility.Shared_Helper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class PostReplyCallback(val listener: SendClickListener, private val comment: String) : Callback<ResultPostReply> {
    override fun onFailure(call: Call<ResultPostReply>, t: Throwable) {
        // SendClickListener cleared the input box before sending, so this puts the text back for
        // another try.
        listener.activity.edit_commnx_bx.setText(comment)
        listener.activity.runOnUiThread (PostFailureRunnable(this))
        Toast.makeText(listener.activity, listener.activity.resources.getString(R.string.noInternetAvailable), Toast.LENGTH_SHORT).show()
        Log.e("post comment fail", "=>"+t)
    }

    override fun onResponse(call: Call<ResultPostReply>, response: Response<ResultPostReply>) {
        listener.activity.runOnUiThread (PostResponseRunnable(this))
        if (response.isSuccessful)
        {
            if (response.body()!!.status.toString() == "200.0")
            {
                listener.activity.ownPosting=true

                // Both conditions are read under the shared list's lock, so only an empty list
                // with no newer-reply load running triggers a fresh load.
                synchronized(replyActivity.listReply)
                {
                    if (replyActivity.listReply.size == 0 && !Shared_Helper.getIsNewReplyLoading())
                    {
                        listener.activity.loadLatestComments()
                    }
                }
                return
            }
        }
         Toast.makeText(listener.activity, "" + response.message(), Toast.LENGTH_SHORT).show()
    }
}
