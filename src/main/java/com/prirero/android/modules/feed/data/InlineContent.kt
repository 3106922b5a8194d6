package com.prirero.android.modules.feed.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls
import com.prirero.android.models.LinkedText

/**
 * A reply in a feed: its author (title and avatar), time and message, an optional image or video,
 * and the page of earlier replies that can still be loaded. level 1 is a top-level reply.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class InlineContent : BaseFeedContent() {
    @JsonProperty("level")
    var level: Int = 1

    @JsonProperty("avatar_url")
    var avatarUrl: String = ""

    @JsonProperty("message")
    var message: String? = null

    @JsonProperty("links")
    var links: List<LinkedText> = emptyList()

    /** The ids of the earlier replies not loaded yet; empty when there are none. */
    @JsonProperty("previous_page")
    @JsonSetter(nulls = Nulls.AS_EMPTY)
    var previousPage: List<Any?> = emptyList()
}
