/*
 * Maps a theme's alignment name to an Android gravity: left and right also centre vertically, and
 * fromDbStrig ignores case, giving UNDEFINED (no gravity) for null or unknown names.
 */
package com.prirero.android.models.enums

import android.view.Gravity

/** A text alignment as the theme names it ("left", "center", "right"). */
enum class TextGravity(private val dbString: String, val gravity: Int) {
    LEFT("left", Gravity.START or Gravity.CENTER_VERTICAL),
    CENTER("center", Gravity.CENTER),
    RIGHT("right", Gravity.END or Gravity.CENTER_VERTICAL),
    UNDEFINED("", Gravity.NO_GRAVITY);

    companion object {
        @JvmStatic
        fun fromDbStrig(value: String?): TextGravity =
            values().firstOrNull { it != UNDEFINED && it.dbString.equals(value, ignoreCase = true) } ?: UNDEFINED
    }
}
