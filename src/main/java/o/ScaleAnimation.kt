/*
 * Animates the size a layout reports toward its child's measured size. Each measure pass measures
 * the child and compares the result with the animation target. When the target changes, it
 * launches animateTo in the given scope. The layout then reports whatever size the animation holds
 * at that moment, while the child keeps its full measured size. animData carries the animation
 * from one pass to the next, and onScaleChanged gets the start and final sizes once an animation
 * finishes.
 */
package o

import androidx.compose.animation.core.AnimationEndReason
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScaleAnimation(val controller: MotionController<SizeUtil>, private val scope: CoroutineScope) : LayoutModifierBase() {
    var onScaleChanged: ((SizeUtil, SizeUtil) -> Unit)? = null

    /**
     * Pairs the size animation with the size it started from; startSize is overwritten each time a
     * new target is set.
     */
    class AnimData(
        val anim: AnimatedValue<SizeUtil, SizeVector>,
        var startSize: Long
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is AnimData) {
                return false
            }
            if (anim != other.anim) {
                return false
            }
            if (!SizeUtil.areEqual(startSize, other.startSize)) {
                return false
            }
            return true
        }

        override fun hashCode(): Int = anim.hashCode() * 31 + SizeUtil.hash(startSize)

        override fun toString(): String = "AnimData(anim=$anim, startSize=${SizeUtil.describe(startSize)})"
    }

    private var animData: AnimData? = null
    override fun measure(
        measureScope: ModalSheetMeasureScope,
        measurable: TouchTargetMeasure,
        constraints: Long
    ): ContentLayoutResult {
        val placeable: ScrimPlaceable = measurable.measure(constraints)
        // width in the high 32 bits, height in the low 32 bits
        val size: Long = SizeUtil.create(
                (placeable.height.toLong() and 0xffffffffL) or (placeable.width.toLong() shl 32))

        // With no earlier data, the elvis branch builds a new animation already at the measured
        // size, so the first pass lays out at that size without animating.
        val anim = animData.let { current ->
            if(current == null) {
                null
            } else {
                val diff = !SizeUtil.areEqual(size, current.anim.targetValue.current().packedValue)
                if(!diff) { current } else {
                    // Records the size shown right now, so a retarget during an animation reports
                    // its start from the point where the animation was interrupted.
                    current.startSize = current.anim.internalState.valueState.current().packedValue
                    scope.launch {
                        val state = current.anim
                        val target = SizeUtil.wrap(size)
                        val result = state.animateTo(target, controller)
                        // Only a normal finish calls back. For example, growing from 200x100 to
                        // 300x100 reports (200x100, 300x100).
                        if(result.endReason == AnimationEndReason.Finished) {
                            onScaleChanged?.invoke(SizeUtil.wrap(current.startSize), result.endState.finalValue.current())
                        }
                    }

                    current
                }
            }
        } ?: AnimData(
                anim = AnimatedValue (
                        SizeUtil.wrap(size),
                        Converters.forSize(SizeUtil.Companion),
                        // 1 x 1
                        SizeUtil.wrap(SizeUtil.create(4294967297L))
                ),
                startSize = size
        )

        animData = anim
        val animWidth = anim.anim.internalState.valueState.current().packedValue
        val pickedWidth = SizeUtil.widthOf(animWidth)
        val pickedHeight = SizeUtil.heightOf(animWidth)
        // The child is placed at the origin at its own measured size; the animated size only
        // changes the space this layout takes.
        return measureScope.layout(pickedWidth, pickedHeight, emptyMap()) { placement: ScrimPlaceable.Placement ->
            ScrimPlaceable.Placement.placeAt(
                placement,
                placeable,
                0,
                0,
                null
            )
        }
    }
}
