/*
 * Implements all four Animator.AnimatorListener callbacks with empty bodies, so registering it
 * reacts to no animation event.
 */
package selrato.gettechnology.com.uol.Comments

import android.animation.Animator

class EmptyAnimatorListener: Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator?) {

    }

    override fun onAnimationEnd(animation: Animator?) {
    }

    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
    }
}
