/*
 * Holds layout inputs and a size computed from them when the object is created. The nested
 * OffsetClamper takes an x/y offset packed into a Long and clamps it to the bounds that endPhase
 * reports for startPhase. It then maps the offset from startPhase to endPhase and asks the layout
 * for the index at that point. If either phase is missing or detached, the offset is not
 * translated.
 */
package o

import androidx.compose.ui.unit.LayoutDirection

/**
 * Holds layout inputs together with the size computed from them.
 */
class SizeHolder(
    var layoutDirection: LayoutDirection,
    var drawContext: DrawContext,
    var listener: SizeInputs.Listener,
    var composerHolder: ComposerHolder,
    var payload: Any
) {

    /**
     * Computed once at construction, so later changes to the var inputs do not update size.
     */
    var size: Long = SizeCalculator.compute(composerHolder, drawContext, listener)

    /**
     * Clamps offsets to the bounds of [endPhase] within [startPhase], maps them between
     * both phases and looks them up in [composer].
     */
    class OffsetClamper constructor(val composer: LayoutHolder) {

        // Stays null until assigned, and while it is null no clamping to real bounds or
        // translation happens.
        var startPhase: InputPhase? = null

        var endPhase: InputPhase? = null

        fun clampToBounds(offset: Long): Long {
            val phase1 = startPhase
            // Without an attached start phase, the offset is clamped to an empty rectangle.
            val result = if (phase1 != null) {
                if (phase1.isAttached()) {
                    val rect = endPhase?.boundsOf(phase1, true)
                    rect ?: RoundRect.empty()
                } else {
                    RoundRect.empty()
                }
            } else {
                RoundRect.empty()
            }

            val currentOffsetX = DragOffset.x(offset)
            val currentOffsetY = DragOffset.y(offset)

            val potentialOffsetX = when {
                // With left 0 and right 100, x of -5 becomes 0, 150 becomes 100 and 40 stays 40.
                currentOffsetX < result.left -> result.left
                currentOffsetX > result.right -> result.right
                else -> currentOffsetX
            }
            val potentialOffsetY = when {
                currentOffsetY < result.top -> result.top
                currentOffsetY > result.bottom -> result.bottom
                else -> currentOffsetY
            }
            // x goes into the high 32 bits, y into the low 32 bits
            return DragOffset.of(
                (potentialOffsetY.toBits().toLong() and 0xffffffffL) or (potentialOffsetX.toBits().toLong() shl 32)
            )
        }

        fun indexForOffset(offset: Long, doBound: Boolean): Int {
            var offsetToSnap = offset
            if (doBound) {
                // Clamping happens before translation, so it works on the untranslated offset.
                offsetToSnap = this.clampToBounds(offsetToSnap)
            }
            return this.composer.layout.indexAt(this.translate(offsetToSnap))
        }

        fun translate(offset: Long): Long {
            var result = offset
            val phase1 = startPhase
            if (phase1 != null) {
                val phase2 = endPhase
                if (phase2 != null) {
                    // Both phases must be attached; otherwise the offset is returned unchanged.
                    result = if (phase1.isAttached() && phase2.isAttached()) {
                        phase1.positionOf(phase2, offset)
                    } else {
                        offset
                    }
                }
            }
            return result
        }
    }
}
