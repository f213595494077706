package selrato.gettechnology.com.uol.Comments

import com.airbnb.lottie.LottieAnimationView

import selrato.gettechnology.com.uol.R

/**
 * Makes the send button clickable again after a failed post. The parent chain leads back to the
 * replyActivity.
 */
internal class PostFailureLottieRunnable(private val parent: PostFailureRunnable) : Runnable {

    override fun run() {
        parent.callback.listener.activity.findViewById<LottieAnimationView>(R.id.sendLottie).isClickable = true
    }
}
