package com.prirero.android.models

import android.view.ViewGroup
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.modules.feed.toolbar.FooterToolbarAction

/**
 * A button that runs an app script: a feed block's like, reply or moderator action. order tells
 * which of a block's buttons it is; the script's answer is the button's new state.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AppScriptButton(
    @JsonProperty("label") val label: String? = null,
    @JsonProperty("icon_url") val iconUrl: String? = null,
    @JsonProperty("selected") val isSelected: Boolean = false,
    @JsonProperty("order") val order: Int = 0,
    @JsonProperty("action") val action: AppScriptInfo? = null
) {

    /**
     * Adds this button's view to [container], made by [footerToolbarAction]; a click runs the
     * button's script and hands the answer to [onResult].
     */
    fun addAction(
        container: ViewGroup?,
        viewHolder: BlockCreator.BlockViewHolder?,
        blockInfo: BlockInfo<*, *>?,
        onResult: AppScriptButtonClickListener.OnResult,
        footerToolbarAction: FooterToolbarAction
    ) {
        val view = footerToolbarAction.createView(this)
        view.setOnClickListener(AppScriptButtonClickListener(this, viewHolder, blockInfo, onResult))
        container?.addView(view)
    }
}
