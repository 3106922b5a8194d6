/*
 * Holds a stroke width in dp, defaulting to 2, and a border color, defaulting to black.
 */
package o

import android.graphics.Color

internal data class CircleBorderStyle(
    val strokeWidthInDp: Int = 2,
    val borderColor: Int = Color.BLACK
)
