/*
 * Run from PostCommentResponseRunnable: finds sendLottie through the callback's listener's
 * activity and makes it clickable again.
 */
package selrato.gettechnology.com.uol.Comments

import com.airbnb.lottie.LottieAnimationView

import selrato.gettechnology.com.uol.R

class PostCommentResponseClickableRunnable(val parent: PostCommentResponseRunnable): Runnable {

    override fun run() {
        parent.callback.listener.activity.findViewById<LottieAnimationView>(R.id.sendLottie).setClickable(true);
    }
}
