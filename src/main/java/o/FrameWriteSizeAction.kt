/*
 * A stateless singleton that measures the first element with the state's own bounds value instead
 * of a captured size.
 */
package o

import kotlin.jvm.internal.Lambda

object FrameWriteSizeAction : Lambda<Unit>(1), (FocusPropertiesState) -> Unit {

    override fun invoke(focusPropertiesState: FocusPropertiesState): Unit {
        val it = focusPropertiesState
        MeasureSupport.measure(it.first, it.bounds.value, null)
        return Unit
    }
}
