/*
 * Turns a measured size into a height limit, or returns null until a measurement exists.
 */
package com.prirero.android.offline

import o.DragOffsetX
import o.MaxHeightSource
import o.ValueSupplier

internal class MaxHeightLambda(private val source: MaxHeightSource, private val limit: Int) : () -> Float? {
    override fun invoke(): Float? {
        val value = (source.valueSupplier as ValueSupplier).read() as? MaxHeightSource.Value.Measured ?: return null
        val packedSize = value.size.packedSize()
        val aspectRatio = DragOffsetX.findViewById(packedSize) / DragOffsetX.resolveMargin(packedSize)
        // The value is capped at limit/2.15 and then raised to at least 45. For limit 430 and
        // ratio 0.5 this gives 215, capped to 200; for limit 86 the floor wins and gives 45.
        return (limit * aspectRatio).coerceAtMost(limit / 2.15f)
            .coerceAtLeast(45f)
    }
}
