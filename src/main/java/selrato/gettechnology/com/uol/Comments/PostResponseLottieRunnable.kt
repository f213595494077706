package selrato.gettechnology.com.uol.Comments

import com.airbnb.lottie.LottieAnimationView

import selrato.gettechnology.com.uol.R

/**
 * Makes the send button clickable again once a post response arrives.
 */
internal class PostResponseLottieRunnable(private val owner: PostResponseRunnable) : Runnable {

    override fun run() {
        owner.owner.owner.owner.findViewById<LottieAnimationView>(R.id.sendLottie).isClickable = true
    }
}
