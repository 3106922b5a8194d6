/*
 * Measures the first and then the second element of the FocusPropertiesState. Each call reads the
 * captured SizeState's value again and passes null as the third argument.
 */
package o

import kotlin.jvm.internal.Lambda

class FrameMeasureLambda10(private val changed: SizeState) : Lambda<Unit>(1), (FocusPropertiesState) -> Unit {

    override fun invoke(focusPropertiesState: FocusPropertiesState): Unit {
        val it = focusPropertiesState
        MeasureSupport.measure(it.first, this.changed.value, null)
        MeasureSupport.measure(it.second, this.changed.value, null)
        return Unit
    }
}
