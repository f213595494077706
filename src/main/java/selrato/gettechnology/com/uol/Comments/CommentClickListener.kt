/*
 * Handles a click that sends a comment. A logged-out user is sent to login, and empty text shows a
 * toast. Otherwise, with network, the box is cleared, the sendLottie animation plays at 1.3x, and
 * the text is posted for activity.postId, with PostCommentCallback getting the reply.
 */
package selrato.gettechnology.com.uol.Comments

import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.airbnb.lottie.LottieAnimationView

import selrato.gettechnology.com.uol.Application.applicationclass
import selrato.gettechnology.com.uol.R
import selrato.gettechnology.com.uol.Utility.Helper_Class

class CommentClickListener(val activity: commentsActivity): View.OnClickListener {

    override fun onClick(view: View?) {
        // Login is checked before the text is read, so a logged-out user's text stays in the box.
        if (!Helper_Class.is_login()) {
            activity.runOnUiThread(CommentClickLoginRunnable(this))
            return
        }

        val comment: String = activity.edit_commnx_bx.getText().toString();


        if (TextUtils.isEmpty(comment)) {
            Toast.makeText(activity, "Please write something", Toast.LENGTH_SHORT).show();
            return
        }

        if (Helper_Class.isNetworkConnected(activity)) {
            // The box is emptied before the request; PostCommentCallback keeps the text and puts
            // it back in onFailure.
            activity.edit_commnx_bx.setText("");
            activity.findViewById<LottieAnimationView>(R.id.sendLottie).speed = 1.3f;
            activity.findViewById<LottieAnimationView>(R.id.sendLottie).playAnimation()

            applicationclass.apiManager.POST_VIDEO_COMMENTS(activity.postId, comment, PostCommentCallback(this, comment))
        }else
        {
            activity.runOnUiThread(CommentNoInternetRunnable(this))
            Toast.makeText(activity, "Please connect with internet", Toast.LENGTH_SHORT).show();
        }
    }
}
