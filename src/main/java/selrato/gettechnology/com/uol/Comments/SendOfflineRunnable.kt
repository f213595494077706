/*
 * Makes sendLottie clickable again on the UI thread after a send is refused because no network is
 * connected.
 */
package selrato.gettechnology.com.uol.Comments

import com.airbnb.lottie.LottieAnimationView

import selrato.gettechnology.com.uol.R

internal class SendOfflineRunnable(private val listener: SendClickListener) : Runnable {
    override fun run() {
        {
            listener.activity.findViewById<LottieAnimationView>(R.id.sendLottie).isClickable = true
        }()
    }
}
