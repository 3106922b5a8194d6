/*
 * Acts as a layout modifier that records each measurement's constraints in a state flow. It
 * measures its child unchanged and places it at the origin.
 */
package o

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

internal class ConstraintsHolder : SizeSource, MeasuringModifier {

    val constraintsState = MutableStateFlow(ConstraintsProvider.of(ConstraintsSource.initial()))

    /**
     * Suspends until constraints that are not empty have been recorded.
     */
    override suspend fun firstValue(): FlowSource = ConstraintsFlow(constraintsState).first()

    override fun measure(scope: MeasuringScope, measurable: MeasurableNode, constraints: Long): ContentLayoutResult {
        constraintsState.value = ConstraintsProvider.of(constraints)

        val inner = measurable.measure(constraints)
        return scope.layout(inner.width, inner.height, emptyMap()) {
            inner.placeChildren(0, 0)
        }
    }
}
