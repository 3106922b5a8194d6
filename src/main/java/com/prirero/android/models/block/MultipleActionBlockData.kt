package com.prirero.android.models.block

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.AppScriptButton
import com.prirero.android.modules.feed.data.FeedToolbarActions

/**
 * The data of a block with several actions (feed topics and replies): its actions, read from the
 * block's own JSON. C is the type of the block's content.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class MultipleActionBlockData<C> {

    @JsonProperty("actions")
    var actions: Actions = Actions()

    /** What swiping the block's row does; null when the block has none. */
    @JsonProperty("swipe_actions")
    var swipeActions: List<SwipeAction>? = null

    @JsonIgnoreProperties(ignoreUnknown = true)
    inner class Actions {
        /** Buttons under the block on the left. */
        @JsonProperty("left")
        var leftActions: MutableList<AppScriptButton> = mutableListOf()

        @JsonProperty("right")
        var rightActions: MutableList<AppScriptButton> = mutableListOf()

        @JsonProperty("feed_toolbar")
        var feedToolbarActions: FeedToolbarActions = FeedToolbarActions()

        /** Read only when the block offers it (its actions have load_previous). */
        @JsonProperty("load_previous")
        lateinit var loadPrevious: LoadPreviousAction

        @JsonProperty("contextual_menu")
        var feedContextualMenu: List<AppScriptButton> = emptyList()

        @JsonProperty("moderator")
        var moderatorActions: List<AppScriptButton> = emptyList()
    }
}
