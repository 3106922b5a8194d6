package com.prirero.android.modules.meeting.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.block.BlockContent

/**
 * The content of a meeting block. meetingLocation is either a map with a "title" or plain text;
 * startTime and endTime are in seconds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class MeetingContent : BlockContent() {

    val title: String?
        get() = titleText

    @JsonProperty("location")
    var location: String? = null

    @JsonProperty("meeting_location")
    var meetingLocation: Any? = null

    @JsonProperty("status")
    var status: String? = null

    @JsonProperty("participants")
    var participants: List<MeetingParticipant> = emptyList()

    @JsonProperty("start_time")
    var startTime: Long = 0L

    @JsonProperty("end_time")
    var endTime: Long = 0L
}
