/*
 * Makes sendLottie clickable again after a reply post gets any response, reaching the activity
 * through the parent's callback.
 */
package selrato.gettechnology.com.uol.Comments

import com.airbnb.lottie.LottieAnimationView

import selrato.gettechnology.com.uol.R

internal class PostResponseLottieRunnable(private val parent: PostResponseRunnable) : Runnable {

    override fun run() {
        parent.callback.listener.activity.findViewById<LottieAnimationView>(R.id.sendLottie).isClickable = true
    }
}
