/*
 * Animates a view's height from its current height to a goal height over one second, slowing
 * toward the end. The view is made visible first, then each frame writes the animated value into
 * its layout params and requests layout.
 */
package o

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator

object HeightAnimator {
    private const val ANIMATION_DURATION_MILLIS = 1000L

    @JvmStatic
    fun animateHeight(view: View, goalHeight: Int) {
        val currentHeight = view.height

        view.visibility = View.VISIBLE

        val anim = ValueAnimator.ofInt(currentHeight, goalHeight)

        anim.addUpdateListener { valueAnimator ->
            val layoutParams = view.layoutParams
            layoutParams.height = valueAnimator.animatedValue as Int
            view.requestLayout()
        }

        anim.interpolator = DecelerateInterpolator()
        anim.duration = ANIMATION_DURATION_MILLIS

        anim.start()
    }

}
