/*
 * Measures the height of the input phase's content, converts it to density units through the draw
 * context, and stores it in the selection callback.
 */
package o

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class PollPhaseHandler(
    private val drawContext: DrawContext,
    private val selectionCallback: SelectionCallback<DensityUnits>
) : Lambda<Unit>(1), Function1<InputPhase, Unit> {
    override fun invoke(inputPhase: InputPhase) {
        selectionCallback.set(DensityUnits.box(drawContext.toDp(SizeUtil.heightOf(inputPhase.measuredSize()))))
    }
}
