/*
 * Chooses a color from the shared expanded flag. When isExpanded is true it uses a fixed packed
 * constant; otherwise it combines AudioAttributesImplBaseParcelizer() with 0.9f. Either result
 * goes through write before it is returned.
 */
package com.prirero.android.homefeed

import o.`RowKt$DefaultRowMeasurePolicy$1`
import o.`TextFieldKeyInput$process$2$6`

internal class CollapsingToolbarElementsColor(
    private val expanded: `RowKt$DefaultRowMeasurePolicy$1`<Boolean>
) : () -> Any {
    override fun invoke(): Any {
        val forCollapsed = if (HomeFeedComposeFragment.isExpanded(expanded)) {
            // Opaque ARGB value moved into the upper 32 bits
            `TextFieldKeyInput$process$2$6`.IconCompatParcelizer((4279769370L and 0xffffffffL) shl 32)
        } else {
            `TextFieldKeyInput$process$2$6`.AudioAttributesCompatParcelizer(
                `TextFieldKeyInput$process$2$6`.AudioAttributesImplBaseParcelizer(),
                0.9f
            )
        }
        return `TextFieldKeyInput$process$2$6`.write(forCollapsed)
    }
}
