package com.prirero.android.domain.model.livestream

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.PropertyNamingStrategies
import com.fasterxml.jackson.databind.annotation.JsonNaming

/**
 * A session's live stream: where it plays (or that it has no stream and only its Q&A, polls and
 * claps), in which state it is, and which interactions it offers.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy::class)
data class LiveStream(
    val id: String? = null,
    val url: String? = null,
    val state: State? = null,
    val provider: Provider? = null,
    val streamLess: Boolean = false,
    val clapping: Boolean = false,
    val polling: Boolean = false,
    /** Seconds since the epoch. */
    val startTime: Double? = null,
    val cookies: Map<String, String>? = null,
    val analyticParams: Map<String, Any?>? = null,
    val qnaModerationEnabled: Boolean? = null,
    val liveCaptionsEnabled: Boolean? = null,
    val liveCaptionsLabels: Map<String, String>? = null,
) {

    enum class State {
        PENDING, PUBLISHED, LIVE, FINISHED;

        companion object {
            /** Unknown states read as null. */
            @JvmStatic
            @JsonCreator
            fun fromString(value: String?): State? = values().firstOrNull { it.name.equals(value, ignoreCase = true) }
        }
    }

    enum class Provider {
        THIRD_PARTY;

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromString(value: String?): Provider? = values().firstOrNull { it.name.equals(value, ignoreCase = true) }
        }
    }
}
