/*
 * Captures a float and a state holder, and when invoked passes that float to the state's
 * IconCompatParcelizer call.
 */
package o

import kotlinx.coroutines.CoroutineScope

internal class AnimateValueCoroutine(
    private val value: Float,
    private val state: `RowKt$DefaultRowMeasurePolicy$1`<Float>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        state.IconCompatParcelizer(value)
    }
}
