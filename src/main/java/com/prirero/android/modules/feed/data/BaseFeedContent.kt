package com.prirero.android.modules.feed.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.block.BlockContent
import com.prirero.android.modules.feed.InlineBlockInfo

/** The content of a feed block: the reply blocks shown inside it. */
@JsonIgnoreProperties(ignoreUnknown = true)
open class BaseFeedContent : BlockContent() {
    @JsonProperty("inline_blocks")
    var inlineBlocks: MutableList<InlineBlockInfo> = mutableListOf()
}
