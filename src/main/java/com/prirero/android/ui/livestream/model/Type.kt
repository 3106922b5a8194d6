package com.prirero.android.ui.livestream.model

import com.fasterxml.jackson.annotation.JsonCreator

/** The kind of a live stream poll: answers chosen from a list, or free words gathered in a cloud. */
enum class Type {
    MULTIPLE_CHOICE, WORD_CLOUD;

    companion object {
        /** Unknown kinds read as null. */
        @JvmStatic
        @JsonCreator
        fun fromString(value: String?): Type? = values().firstOrNull { it.name.equals(value, ignoreCase = true) }
    }
}
