package com.prirero.android.homefeed

import kotlin.math.roundToInt
import o.`DrawModifierKt$drawWithCache$2`
import o.`PainterModifierKt$paint$$inlined$debugInspectorInfo$1`
import o.`RowKt$DefaultRowMeasurePolicy$1`

internal class CollapsingToolbarScrollMapper(
    private val offset: `RowKt$DefaultRowMeasurePolicy$1`<Float>
) : (`DrawModifierKt$drawWithCache$2`) -> Any {
    /**
     * Rounds the offset to the nearest integer, so 12.6 becomes 13 and 12.4 becomes 12.
     */
    override fun invoke(drawContext: `DrawModifierKt$drawWithCache$2`): Any {
        // The rounded offset goes into the low 32 bits of the packed value
        val packed = offset.read().roundToInt().toLong() and 0xffffffffL

        return `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.write(
            `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.read(packed)
        )
    }
}
