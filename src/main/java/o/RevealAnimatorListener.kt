/*
 * Builds the widget's circular reveal cache when the animation starts and destroys it when it
 * ends. Both callbacks use !!, so a null widget throws when the animation runs.
 */
package o

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.google.android.material.circularreveal.CircularRevealWidget

class RevealAnimatorListener(private val revealView: CircularRevealWidget?) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        revealView!!.buildCircularRevealCache()
    }

    override fun onAnimationEnd(animation: Animator) {
        revealView!!.destroyCircularRevealCache()
    }
}
