package com.prirero.android.utils.image

import android.widget.ImageView
import com.fasterxml.jackson.annotation.JsonCreator

/** How an image fills its view, as the theme and the event's data name it ("scale_mode"). */
enum class ScaleMode(private val modeName: String, val scaleType: ImageView.ScaleType) {
    ASPECT_FIT("aspect_fit", ImageView.ScaleType.FIT_CENTER),
    ASPECT_FILL("aspect_fill", ImageView.ScaleType.CENTER_CROP),
    FILL("fill", ImageView.ScaleType.FIT_XY),
    CENTER("center", ImageView.ScaleType.CENTER);

    companion object {
        // An unknown name fits the whole image into the view.
        @JvmStatic
        @JsonCreator
        fun fromName(name: String?): ScaleMode =
            values().firstOrNull { it.modeName.equals(name, ignoreCase = true) } ?: ASPECT_FIT
    }
}
