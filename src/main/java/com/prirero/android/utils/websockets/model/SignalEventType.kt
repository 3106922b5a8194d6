package com.prirero.android.utils.websockets.model

/**
 * The socket events an app script can listen to, by their name in the script's parameters.
 */
enum class SignalEventType(val type: String) {
    RECONNECTED("reconnected"),
    UNKNOWN("");

    companion object {
        @JvmStatic
        fun fromString(type: String): SignalEventType = values().firstOrNull { it.type == type } ?: UNKNOWN
    }
}
