/*
 * Implements all four AnimatorListener callbacks with empty bodies, so start, end, cancel and
 * repeat events trigger nothing.
 */
package selrato.gettechnology.com.uol.Comments

import android.animation.Animator

internal class NoOpAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator?) {

    }

    override fun onAnimationEnd(animation: Animator?) {

    }

    override fun onAnimationCancel(animation: Animator?) {

    }

    override fun onAnimationRepeat(animation: Animator?) {

    }
}
