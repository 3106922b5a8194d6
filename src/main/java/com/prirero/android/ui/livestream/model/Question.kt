package com.prirero.android.ui.livestream.model

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * A question asked in a live stream's Q&A, as the stream's server sends it: who asked it (pid,
 * and the name shown, null for an anonymous question), its text and when it was sent (epoch
 * seconds), and whether the host highlights it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Question(
    val id: String = "",
    val pid: String? = null,
    val participant: String? = null,
    val question: String = "",
    val sent: Long = 0,
    val status: Status? = null,
) {
    enum class Status {
        highlighted;

        companion object {
            /** Other states read as null. */
            @JvmStatic
            @JsonCreator
            fun fromString(value: String?): Status? = values().firstOrNull { it.name.equals(value, ignoreCase = true) }
        }
    }
}
