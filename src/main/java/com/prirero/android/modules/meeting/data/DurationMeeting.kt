package com.prirero.android.modules.meeting.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** A meeting's length as the server sends it: value is the number of minutes. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DurationMeeting(
    @JsonProperty("value") val value: Int = 0
)
