package selrato.gettechnology.com.uol.Comments

import com.airbnb.lottie.LottieAnimationView

import selrato.gettechnology.com.uol.R

/**
 * Makes the send button clickable again after a failed post. The owner chain leads back to the
 * replyActivity.
 */
internal class PostFailureLottieRunnable(private val owner: PostFailureRunnable) : Runnable {

    override fun run() {
        owner.owner.owner.owner.findViewById<LottieAnimationView>(R.id.sendLottie).isClickable = true
    }
}
