package com.prirero.android.modules.feed.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls
import com.prirero.android.models.AppScriptButton

/**
 * A post of a feed: its author (the title) and the channel it was posted in, time and text, an
 * optional image or video, and its attachments. The replies are the inline blocks.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class TopicContent : BaseFeedContent() {
    @JsonProperty("description")
    var description: String? = null

    /** Whether the text is shown whole, without the expand button. */
    @JsonProperty("show_full_text")
    var isShowFullText: Boolean = false

    @JsonProperty("feed_channel")
    var feedChannel: FeedChannel? = null

    /** The icon shown beside the title (a pinned post's pin). */
    @JsonProperty("supplementary_icon_url")
    var supplementaryIconUrl: String? = null

    @JsonProperty("attachments")
    @JsonSetter(nulls = Nulls.AS_EMPTY)
    var attachments: List<AppScriptButton> = emptyList()
}
