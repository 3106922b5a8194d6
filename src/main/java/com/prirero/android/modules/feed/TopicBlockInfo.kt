package com.prirero.android.modules.feed

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.prirero.android.models.block.AdjustableSizeBlockInfo
import com.prirero.android.models.block.BlockActions
import com.prirero.android.modules.feed.data.TopicContent

/** The info of a feed post block; its actions are read as a MultipleActionBlockData. */
@JsonIgnoreProperties(ignoreUnknown = true)
class TopicBlockInfo : AdjustableSizeBlockInfo<TopicContent, BlockActions>()
