package com.prirero.android.helpers

/** Reads the loosely typed values of the theme and the event's documents. */
object CouchTyper {
    // A size is a plain number ("0.5", "12"); anything else gives null.
    @JvmStatic
    fun parseSize(value: String?): Float? = value?.trim()?.toFloatOrNull()

    // A ratio is a number, or a percentage ("30%" gives 0.3); anything else gives 0.
    @JvmStatic
    fun parseRatio(value: String?): Float {
        val text = value?.trim() ?: return 0f
        return if (text.endsWith("%")) {
            (text.dropLast(1).trim().toFloatOrNull() ?: 0f) / 100f
        } else {
            text.toFloatOrNull() ?: 0f
        }
    }
}
