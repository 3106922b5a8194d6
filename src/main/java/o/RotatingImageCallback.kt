/*
 * After an image load finishes, spins the image view endlessly when the rendered flag reads "true"
 * in any letter case, otherwise clears its animation, and shows the view in both cases.
 */
package o

import android.graphics.drawable.Drawable
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import ui.ViewVisibility

class RotatingImageCallback(private val rotate: String, private val imageView: ImageView) :
    ImageLoader.ImageLoadCallback() {

    override fun onLoadingComplete(resource: Drawable?) {
        if (rotate.equals("true", ignoreCase = true)) {
            // The pivot is the view's centre, at 0.5 of its own width and height; turning 0 to 359
            // degrees in 1000 ms at linear speed gives one steady turn per second.
            val rotateAnimation = RotateAnimation(
                0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            rotateAnimation.duration = 1_000
            rotateAnimation.interpolator = LinearInterpolator()
            rotateAnimation.repeatCount = Animation.INFINITE
            imageView.startAnimation(rotateAnimation)
        } else {
            imageView.animation = null
        }
        ViewVisibility.setVisible(imageView, true)
    }
}
