package o

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * The reveal is started and ended around the animator's own run. The view must be non-null.
 */
class RevealAnimatorListener(private val revealView: CircularRevealView?) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator?) {
        revealView!!.startReveal()
    }

    override fun onAnimationEnd(animation: Animator?) {
        revealView!!.endReveal()
    }
}
