package com.prirero.android.models

import com.fasterxml.jackson.databind.JsonNode

/**
 * An event's theme document (theme.json): [default] holds the styles that apply everywhere;
 * [isBundled] tells a theme shipped in the app's assets from one that came with the event's data.
 */
class EventTheme(val json: JsonNode, val isBundled: Boolean) {
    val default: JsonNode
        get() = json.path("default")

    /** The styles of the activation screens (their buttons and texts). */
    val activationScreens: JsonNode
        get() = default.path("activation_screens")
}
