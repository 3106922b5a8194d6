/*
 * Holds a ComposableItemProvider and publishes the most recent AdapterUpdateProcessor through an
 * atomic reference. bind configures the provider with the given resources, invoker and callbacks,
 * then builds a processor over this holder and the provider, and stores it as pending. The
 * companion builds a circular reveal animator. From API 21 it plays an ObjectAnimator on the
 * view's reveal info together with a platform circular reveal. Below API 21 it returns the
 * ObjectAnimator alone.
 */
package o

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Build
import android.view.View
import android.view.ViewAnimationUtils
import java.util.concurrent.atomic.AtomicReference

class UpdateProcessorHolder(val valueProvider: ComposableItemProvider) {
    /**
     * Holds null until the first bind. Every later bind overwrites it with the newest processor.
     */
    val pending: AtomicReference<AdapterUpdateProcessor?>

    companion object {

        @JvmStatic
        fun createRevealAnimator(circularRevealView: CircularRevealView?, centerX: Float, centerY: Float, endRadius: Float): Animator {
            // The animator moves the revealInfo property toward one target, built from the center
            // and end radius, using the view's reveal evaluator.
            val revealAnimator = ObjectAnimator.ofObject(circularRevealView, CircularRevealView.RevealProperty.revealInfo, CircularRevealView.RevealEvaluator.revealInfo, *arrayOf(CircularRevealView.RevealInfo(centerX, centerY, endRadius)))
            return if (Build.VERSION.SDK_INT >= 21) {
                // From API 21 the view must be non-null and already hold a RevealInfo, because its
                // radius is the start radius of the platform reveal. Otherwise this throws.
                val revealInfo: CircularRevealView.RevealInfo? = circularRevealView!!.revealInfo
                if (revealInfo == null) {
                    throw IllegalStateException("Caller must set a non-null RevealInfo before calling this.")
                }
                // The center coordinates are truncated to Int, so 10.7 becomes 10.
                val circularReveal = ViewAnimationUtils.createCircularReveal(circularRevealView as View, centerX.toInt(), centerY.toInt(), revealInfo.radius, endRadius)
                AnimatorSet().apply { playTogether(revealAnimator, circularReveal) }
            } else {
                revealAnimator
            }
        }
    }

    init {
        pending = AtomicReference(null)
    }

    fun bind(resources: SaveableStateHolderProvider, maker: ComposableInvoker, updateQueockCallback: Function1<List<ComposableResult?>?, Unit?>, updateLastCallback: Function1<ComposableEvent?, Unit?>): AdapterUpdateProcessor {
        // The provider is configured before the processor is constructed over it, and the
        // processor is published only once construction has finished.
        valueProvider.setup(resources, maker, updateQueockCallback, updateLastCallback)
        val vhBinder = AdapterUpdateProcessor(this, valueProvider)
        // Overwrites any processor from an earlier bind, and the same instance is returned to the
        // caller.
        pending.set(vhBinder)
        return vhBinder
    }
}
