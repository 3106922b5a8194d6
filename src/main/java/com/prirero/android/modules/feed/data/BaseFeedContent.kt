package com.prirero.android.modules.feed.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.block.BlockContent
import com.prirero.android.modules.feed.InlineBlockInfo

/** The content of a feed block: its time, an optional image or video, and the reply blocks shown inside it. */
@JsonIgnoreProperties(ignoreUnknown = true)
open class BaseFeedContent : BlockContent() {
    @JsonProperty("inline_blocks")
    var inlineBlocks: MutableList<InlineBlockInfo> = mutableListOf()

    @JsonProperty("time")
    var time: String? = null

    @JsonProperty("image_url")
    var imageUrl: String? = null

    @JsonProperty("is_video")
    var isVideoContent: Boolean = false

    @JsonProperty("image_aspect_ratio")
    var imageAspectRatio: Double = 0.0

    @JsonProperty("video_url")
    var videoUrl: String? = null

    @JsonProperty("video_id")
    var videoId: String? = null
}
