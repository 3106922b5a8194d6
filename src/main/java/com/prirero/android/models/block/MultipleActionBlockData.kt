package com.prirero.android.models.block

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.AppScriptButton
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.modules.feed.data.FeedToolbarActions

/**
 * The data of a block with several actions (feed topics and replies): its actions, read from the
 * block's own JSON. C is the type of the block's content.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class MultipleActionBlockData<C> {

    @JsonProperty("actions")
    var actions: Actions = Actions()

    @JsonIgnoreProperties(ignoreUnknown = true)
    inner class Actions {
        /** Buttons under the block on the left; an entry is a button or its JSON. */
        @JsonProperty("left")
        var leftActions: MutableList<Any?> = mutableListOf()

        @JsonProperty("right")
        var rightActions: MutableList<Any?> = mutableListOf()

        @JsonProperty("feed_toolbar")
        var feedToolbarActions: FeedToolbarActions = FeedToolbarActions()

        @JsonProperty("load_previous")
        var loadPrevious: LoadPreviousAction? = null

        @JsonProperty("contextual_menu")
        var feedContextualMenu: List<AppScriptButton> = emptyList()

        @JsonProperty("moderator")
        var moderatorActions: List<AppScriptButton> = emptyList()
    }
}
