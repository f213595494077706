/*
 * Handles the send button. When signed out it opens login, and empty text only gets a toast.
 * Otherwise it clears the input, plays the sendLottie animation and posts the reply through the
 * application's apiManager. The PostReplyCallback keeps the text so it can be restored on failure.
 * When offline it re-enables the button on the UI thread and asks the user to connect.
 */
package selrato.gettechnology.com.uol.Comments

import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.airbnb.lottie.LottieAnimationView

import selrato.gettechnology.com.uol.Application.applicationclass
import selrato.gettechnology.com.uol.R
import selrato.gettechnology.com.uol.Utility.Helper_Class

internal class SendClickListener(val activity: replyActivity) : View.OnClickListener {


    override fun onClick(view: View) {

        if (!Helper_Class.is_login()){
            Helper_Class.open_login_activity(activity)
            return
        }
        var strcomment= activity.edit_commnx_bx.text.toString()
        if(TextUtils.isEmpty(strcomment)){
            Toast.makeText(activity, "Please write something", Toast.LENGTH_SHORT).show()
            return
        }
        if(Helper_Class.isNetworkConnected(activity)){
            // The box is emptied before the request; PostReplyCallback.onFailure writes the text
            // back if the call fails.
            activity.edit_commnx_bx.setText("")
            activity.findViewById<LottieAnimationView>(R.id.sendLottie).speed= 1.3f
            activity.findViewById<LottieAnimationView>(R.id.sendLottie).playAnimation()
            applicationclass.apiManager.POST_COMMENTS_Reply(activity.commentID, strcomment,PostReplyCallback(this,strcomment))
        }else{
            activity.runOnUiThread (SendOfflineRunnable(this))
            Toast.makeText(activity, "Please connect with internet", Toast.LENGTH_SHORT).show()
        }
    }
}
