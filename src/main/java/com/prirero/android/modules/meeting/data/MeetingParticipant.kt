package com.prirero.android.modules.meeting.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** One participant of a meeting block: the name parts give the initials, imageUrl the photo. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class MeetingParticipant(
    @JsonProperty("fname") val name: String = "",
    @JsonProperty("lname") val lastName: String = "",
    @JsonProperty("full_name") val fullName: String = "",
    @JsonProperty("image_url") val imageUrl: String = ""
)
