/*
 * Animates a view's translation from a start point to a target point, and carries the position of
 * an interrupted animation over to the next one. When animateTo builds an animator, it creates a
 * TranslationListener, registers it with the TransitionController and attaches it to the animator.
 * If the animation is cancelled, the listener stores the view's position in parent coordinates in
 * the transition_position tag of the changes view. The next animateTo call reads that tag to pick
 * its start point, and the listener it creates clears the tag.
 */
package o

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.TimeInterpolator
import android.os.Build
import android.view.View
import com.samsara.beyond23.R

class DockedBounds(private val isDocked: Boolean, val left: Int, private val width: Int, val height: Int) {

    internal class TranslationListener(private val view: View, private val tagView: View, targetX: Int, targetY: Int, private val startX: Float, private val startY: Float) : AnimatorListenerAdapter(), TransitionController.Listener {
        /**
         * offsetX plus a later translationX gives the view's position in parent coordinates. For
         * example, targetX 100 with a current translation of 20 gives an offset of 80, so a cancel
         * at translation 35 stores 115.
         */
        private val offsetX: Int = targetX - Math.round(this.view.translationX)
        private val offsetY: Int = targetY - Math.round(this.view.translationY)
        /**
         * A position saved by an earlier cancel is taken over here. The tag is then cleared so the
         * stale value is not read again.
         */
        private var position: IntArray? = tagView.getTag(R.id.transition_position) as IntArray?

        private var savedX: Float = 0.toFloat()
        private var savedY: Float = 0.toFloat()

        init {
            if (position != null) {
                tagView.setTag(R.id.transition_position, null)
            }
        }

        /**
         * Reuses the array taken from the tag when there is one, then writes the current
         * parent-relative position back into the tag for the next animateTo.
         */
        override fun onAnimationCancel(animator: Animator) {
            if (position == null) {
                position = IntArray(2)
            }

            position!![0] = Math.round(this.offsetX + view.translationX)
            position!![1] = Math.round(this.offsetY + view.translationY)
            tagView.setTag(R.id.transition_position, position)
        }

        /**
         * Saves the in-flight translation and shows the start translation while paused.
         * onAnimationResume puts the saved values back.
         */
        override fun onAnimationPause(animator: Animator) {
            this.savedX = this.view.translationX
            this.savedY = this.view.translationY
            this.view.translationX = this.startX
            this.view.translationY = this.startY
        }

        override fun onAnimationResume(animator: Animator) {
            this.view.translationX = this.savedX
            this.view.translationY = this.savedY
        }

        /**
         * Puts the translation back to the value the view had before animateTo changed it, then
         * unregisters so the controller stops calling this listener.
         */
        override fun onTransitionEnd(controller: TransitionController) {
            this.view.translationX = this.startX
            this.view.translationY = this.startY
            controller.unregister(this)
        }

        override fun onTransitionStart() {
        }

        override fun onTransitionCancel() {
        }

        override fun onTransitionPause(controller: TransitionController?) {
        }

        override fun onTransitionResume() {
        }
    }

    companion object {

        @JvmStatic
        fun animateTo(view: View, changes: TransitionValues, leftInParent: Int, topInParent: Int, startX: Float, startY: Float, targetX: Float, targetY: Float, interpolator: TimeInterpolator, controller: TransitionController?): Animator? {
            var startX = startX
            var startY = startY
            val currentX = view.translationX
            val currentY = view.translationY
            // Resume from the position left by an interrupted animation, if any
            val position = changes.view.getTag(R.id.transition_position) as IntArray?
            if (position != null) {
                // Moves the start to the stored parent position relative to this view's left. For
                // example, a stored x of 115, leftInParent 100 and currentX 0 give startX 15.
                startX = currentX + (position[0] - leftInParent).toFloat()
                startY = currentY + (position[1] - topInParent).toFloat()
            }
            // These rounded start deltas shift the listener's target so that its offsets match the
            // start point actually used.
            val roundedX = Math.round(startX - currentX)
            val roundedY = Math.round(startY - currentY)
            view.translationX = startX
            view.translationY = startY
            // The view has already been moved to the start. When there is no distance to cover, no
            // animator or listener is created.
            if (startX == targetX && startY == targetY) {
                return null
            }
            val animator = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat(View.TRANSLATION_X, startX, targetX), PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, startY, targetY))
            // currentX and currentY become the listener's start values, so pausing and ending the
            // transition restore the translation the view had before animateTo ran.
            val transitionListener = TranslationListener(view, changes.view, leftInParent + roundedX, topInParent + roundedY, currentX, currentY)
            // A null controller throws here once the start and target points differ.
            controller!!.register(transitionListener)
            animator.addListener(transitionListener)
            // Pause listeners exist only from API 19, so the pause and resume handling runs only
            // on those versions.
            if (Build.VERSION.SDK_INT >= 19) {
                animator.addPauseListener(transitionListener)
            }
            animator.interpolator = interpolator
            return animator
        }
    }
}
