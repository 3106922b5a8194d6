/*
 * Turns the current float offset into an IntOffset with zero x and the rounded value; density is
 * unused, and 12.5f rounds to 13.
 */
package com.prirero.android.homefeed

import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

internal class CollapsingToolbarScrollMapper(
    private val offset: State<Float>
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        // The rounded offset is the vertical one
        return IntOffset(0, offset.value.roundToInt())
    }
}
