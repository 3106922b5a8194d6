/*
 * Measures only the first element of the FocusPropertiesState with the captured SizeState's
 * current value and a null third argument.
 */
package o

import kotlin.jvm.internal.Lambda

class FrameMeasureLambda18(private val changed: SizeState) : Lambda<Unit>(1), (FocusPropertiesState) -> Unit {

    override fun invoke(focusPropertiesState: FocusPropertiesState): Unit {
        val it = focusPropertiesState
        MeasureSupport.measure(it.first, this.changed.value, null)
        return Unit
    }
}
