package com.prirero.android.modules.feed.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.AppScriptButton

/** The buttons a feed block's footer shows: its toolbar actions, else its block actions. */
@JsonIgnoreProperties(ignoreUnknown = true)
class FeedToolbarActions {
    @JsonProperty("footer_actions")
    var footerActions: List<AppScriptButton> = emptyList()

    @JsonProperty("footer_block")
    var footerBlock: List<AppScriptButton> = emptyList()
}
