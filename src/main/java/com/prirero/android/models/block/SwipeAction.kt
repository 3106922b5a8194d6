package com.prirero.android.models.block

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.AppScriptInfo
import java.io.Serializable

/**
 * What swiping a row does, as its "swipe_actions" give it: the side it is swiped to, the colour
 * and icon shown under it, and the app script that the swipe runs.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class SwipeAction : Serializable {
    var direction: Direction = Direction.ANY

    @JsonProperty("background_color")
    var backgroundColor: String = ""

    var icon: String = ""

    @JsonProperty("icon_tint")
    var iconTint: String = ""

    var action: AppScriptInfo = AppScriptInfo()

    enum class Direction {
        @JsonProperty("any")
        ANY,

        @JsonProperty("left")
        LEFT,

        @JsonProperty("right")
        RIGHT,
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
