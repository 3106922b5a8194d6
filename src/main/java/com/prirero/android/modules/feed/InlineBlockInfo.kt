package com.prirero.android.modules.feed

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.block.AdjustableSizeBlockInfo
import com.prirero.android.models.block.BlockActions
import com.prirero.android.modules.feed.data.InlineContent

/** One reply block inside a feed block, with the id of the reply's author. */
@JsonIgnoreProperties(ignoreUnknown = true)
class InlineBlockInfo : AdjustableSizeBlockInfo<InlineContent, BlockActions>() {
    @JsonProperty("author_id")
    var authorId: String? = null

    /** Two infos are the same reply when their ids match. */
    override fun equals(other: Any?): Boolean = other is InlineBlockInfo && other.id == id

    override fun hashCode(): Int = id?.hashCode() ?: 0
}
