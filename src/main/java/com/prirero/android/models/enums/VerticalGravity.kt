package com.prirero.android.models.enums

import android.widget.RelativeLayout

/** A vertical alignment as the theme names it ("top", "center", "bottom"), as a RelativeLayout rule. */
enum class VerticalGravity(private val dbString: String, val alignmentRule: Int) {
    TOP("top", RelativeLayout.ALIGN_PARENT_TOP),
    CENTER("center", RelativeLayout.CENTER_VERTICAL),
    BOTTOM("bottom", RelativeLayout.ALIGN_PARENT_BOTTOM);

    companion object {
        // An unknown name centres the view.
        @JvmStatic
        fun fromDbStrig(value: String?): VerticalGravity =
            values().firstOrNull { it.dbString.equals(value, ignoreCase = true) } ?: CENTER
    }
}
