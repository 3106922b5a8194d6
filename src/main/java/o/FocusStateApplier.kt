/*
 * Measures only the first element of the given FocusPropertiesState, using the captured
 * FocusStates.Holder and a null third argument.
 */
package o

import kotlin.jvm.internal.Lambda

class FocusStateApplier(private val state: FocusStates.Holder) : Lambda<Unit>(1), (FocusPropertiesState) -> Unit {

    override fun invoke(focusPropertiesState: FocusPropertiesState): Unit {
        val wrapper = focusPropertiesState
        MeasureSupport.measure(wrapper.first, this.state, null)
        return Unit
    }
}
