/*
 * Converts between display rotations, EXIF orientation codes and degrees, builds a scale animation
 * that shows or hides a view, and provides an orientation listener that reports only changes
 * between four 90-degree rotations.
 */
package o

import android.content.Context
import android.hardware.SensorManager
import android.media.ExifInterface
import android.view.OrientationEventListener
import android.view.Surface
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

object OrientationUtils {

    @JvmStatic
    fun exifOrientation(rotation: Int): Int {
        // Adding 360 brings -360 to -1 into range; for example, -90 gives 270 and 450 gives 90.
        // Values below -360 stay negative after %, and they fall to the exception, as does any
        // angle that is not a multiple of 90.
        val degrees = (rotation + 360) % 360
        return when (degrees) {
            0 -> ExifInterface.ORIENTATION_NORMAL
            90 -> ExifInterface.ORIENTATION_ROTATE_90
            180 -> ExifInterface.ORIENTATION_ROTATE_180
            270 -> ExifInterface.ORIENTATION_ROTATE_270
            else -> throw RuntimeException("The peasant broke physics as we all know it. ($degrees) is not a valid degree")
        }
    }


    /**
     * Scales from 0 to 1 around the view's center when showing, and from 1 to 0 otherwise; the
     * caller must start the returned animation. The visibility is applied only when the animation
     * ends, so a view being hidden stays drawn while it shrinks.
     */
    @JvmStatic
    fun animate(view: View, visibility: Int): Animation = ScaleAnimation(if (visibility == View.VISIBLE) 0f else 1f,
        if (visibility == View.VISIBLE) 1f else 0f, if (visibility == View.VISIBLE) 0f else 1f,
        if (visibility == View.VISIBLE) 1f else 0f, Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f).apply {
        duration = 300
        interpolator = AccelerateDecelerateInterpolator()
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                view.visibility = visibility
            }

        })
    }


    @JvmStatic
    fun toDegrees(rotation: Int): Int {
        // Any value other than the three listed rotations, including ROTATION_0, maps to 0.
        return when (rotation) {
            Surface.ROTATION_270 -> 270
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_90 -> 90
            else -> 0
        }
    }

    abstract class RotationListener(context: Context) : OrientationEventListener(context,
        SensorManager.SENSOR_DELAY_NORMAL) {

        /**
         * Starts at 0, so a first reading in the 0 bucket does not call onRotationChanged.
         */
        var lastRotation: Int = 0
        var rotation: Int = 0

        override fun onOrientationChanged(orientation: Int) {
            // Reports only when the quantized bucket changes; for example, readings of 100 and
            // then 120 both give 90, and only the first is reported.
            if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN || quantize(orientation) == lastRotation) return
            lastRotation = quantize(orientation)
            onRotationChanged(lastRotation)
        }

        private fun quantize(orientation: Int): Int {
            // Each bucket spans 90 degrees centered on its result, and readings from 316 to 359 or
            // from 0 to 45 give 0.
            return when (orientation) {
                in 46..135 -> 90
                in 136..225 -> 180
                in 226..315 -> 270
                else -> 0
            }
        }

        abstract fun onRotationChanged(rotation: Int)

    }


}
