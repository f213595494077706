/*
 * Handles the reply to posting a comment. Any response first makes the send view clickable again
 * on the UI thread. A body status of "200.0" sets ownPosting and, if the list is still empty and
 * no newer-comment load is running, starts loadLatestComments. Failures restore the typed text and
 * show a no-internet toast.
 */
package selrato.gettechnology.com.uol.Comments

import android.util.Log
import android.widget.Toast

import selrato.gettechnology.com.uol.DataBinding.commentPojo.ResultPostComment
import selrato.gettechnology.com.uol.R
import selrato.gettechnology.com.uol.Utility.Shared_Helper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PostCommentCallback(internal val listener: CommentClickListener, internal val comment: String): Callback<ResultPostComment> {

    override fun onResponse(call: Call<ResultPostComment>, response: Response<ResultPostComment>) {
        listener.activity.runOnUiThread(PostCommentResponseRunnable(this))
        if (response.isSuccessful()) {
            if (response.body()!!.status.toString() == "200.0") {
                listener.activity.ownPosting = true
                synchronized(commentsActivity.postslist_comments) {
                    // Only an empty list starts a load here, and only when Shared_Helper reports
                    // no newer-comment load in progress, so two such loads are not started
                    // together.
                    if (commentsActivity.postslist_comments.size == 0 && !Shared_Helper.getIsNewCommentLoading()) {
                        listener.activity.loadLatestComments();
                    }

                }
            } else {
                Toast.makeText(listener.activity, "" + response.message(), Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(listener.activity, "" + response.message(), Toast.LENGTH_SHORT).show();
        }
    }

    override fun onFailure(call: Call<ResultPostComment>, t: Throwable) {
        // Puts the text back in the box, which CommentClickListener emptied before sending.
        listener.activity.edit_commnx_bx.setText(comment)
        listener.activity.runOnUiThread(PostCommentFailureRunnable(this))
        Toast.makeText(listener.activity, listener.activity.resources.getString(R.string.noInternetAvailable), Toast.LENGTH_SHORT).show()
        Log.e("post comment fail", "=>" + t);
    }

}
