package o

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/** Ends the collapse of a camera preview that goes away: the view is hidden once it has shrunk. */
class ShowRevealListener(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.GONE
    }
}
