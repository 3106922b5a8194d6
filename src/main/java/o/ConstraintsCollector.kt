/*
 * Wraps a downstream size collector and adapts constraint values into FlowSource sizes.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

// Turns each constraints value into a size and skips empty constraints.
internal class ConstraintsCollector(private val collector: FlowCollector<FlowSource>) : FlowCollector<ConstraintsProvider> {

    override suspend fun emit(value: ConstraintsProvider) {
        val constraints: Long = value.value
        val result: FlowSource? =
            if (!ConstraintsProvider.isEmpty(constraints)) {
                val width =
                    if (ConstraintsProvider.hasFixedWidth(constraints)) {
                        SizeDimension.Fixed(ConstraintsProvider.widthOf(constraints))
                    } else SizeDimension.Unspecified

                val height =
                    if (ConstraintsProvider.hasFixedHeight(constraints)) {
                        SizeDimension.Fixed(ConstraintsProvider.heightOf(constraints))
                    } else SizeDimension.Unspecified

                FlowSource(width, height)
            } else null
        // Empty constraints emit nothing, so a caller such as ConstraintsHolder.firstValue keeps
        // suspending until a non-empty value arrives.
        if (result != null) collector.emit(result)
    }
}
