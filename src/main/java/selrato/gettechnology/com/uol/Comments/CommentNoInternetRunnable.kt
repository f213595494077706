/*
 * Makes sendLottie clickable again when sending is refused for lack of network; the inner Runnable
 * is called directly, not posted anywhere.
 */
package selrato.gettechnology.com.uol.Comments

import com.airbnb.lottie.LottieAnimationView

import selrato.gettechnology.com.uol.R

class CommentNoInternetRunnable(private val listener: CommentClickListener): Runnable {

    override fun run() {
        object : Runnable {
            override fun run() {
                listener.activity.findViewById<LottieAnimationView>(R.id.sendLottie).setClickable(true);
            }
        }.run()
    }
}
