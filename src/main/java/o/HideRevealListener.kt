package o

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/** Starts the reveal of a new camera preview: the view is shown as the circle begins to grow. */
class HideRevealListener(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        view.visibility = View.VISIBLE
    }
}
