/*
 * Applies a script button's successful result to a feed block by replacing the matching left
 * action in the block's data and redrawing its view. onSuccess finds the stored left action whose
 * order equals the returned action's order, overwrites that entry, then posts bindLeftAction onto
 * the block view. bindLeftAction shows or hides the icon and label depending on whether each value
 * is empty. onError does nothing.
 */
package com.prirero.android.modules.feed

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.samsara.beyond23.R
import com.prirero.android.models.AppScriptButton
import com.prirero.android.models.AppScriptButtonClickListener
import com.prirero.android.models.block.AdjustableSizeBlockInfo
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfo
import util.loadImage

internal class BlockLeftActionListener : AppScriptButtonClickListener.OnResult {

    override fun onSuccess(
        viewHolder: BlockCreator.BlockViewHolder?,
        action: AppScriptButton?,
        blockInfo: BlockInfo<*, *>?,
        actions: List<AppScriptButton>
    ) {
        val actionIconUrl = action?.iconUrl
        // Proceeds only if the returned action has an icon URL or a label; otherwise the block
        // data and view stay unchanged.
        if (actionIconUrl != null || action?.label != null) {
            val feedBlockInfo = blockInfo!! as AdjustableSizeBlockInfo<*>
            val blockCreatorActions = feedBlockInfo.embeddedBlockData.actions
            val leftActions = blockCreatorActions.leftActions
            // Replace the left action with the same order and refresh its view
            for (i in leftActions.indices) {
                // Each stored entry is converted through the shared objectMapper only to read its
                // order; the first entry with a matching order wins because of the break.
                val button = TopLevelFeedBlockCreator.objectMapper
                    .convertValue(leftActions[i], AppScriptButton::class.java)
                if (button.order == action!!.order) {
                    feedBlockInfo.embeddedBlockData.actions.leftActions[i] = action
                    val feedViewHolder = viewHolder!! as TopLevelFeedBlockCreator.FeedViewHolder
                    feedViewHolder.blockView.post {
                        // Relies on the child at position i in mLeftActions matching
                        // leftActions[i].
                        bindLeftAction(feedViewHolder, i, action)
                    }
                    break
                }
            }
        }
    }

    override fun onError(
        error: Throwable?,
        viewHolder: BlockCreator.BlockViewHolder?,
        blockContent: BlockInfo<*, *>?
    ) {
    }

    private fun bindLeftAction(
        feedViewHolder: TopLevelFeedBlockCreator.FeedViewHolder,
        index: Int,
        actionSelected: AppScriptButton
    ) {
        val leftActionRoot = feedViewHolder.mLeftActions.getChildAt(index)

        val ivIcon = leftActionRoot.findViewById<ImageView>(R.id.ivActionIcon)
        if (!TextUtils.isEmpty(actionSelected.iconUrl)) {
            ivIcon.visibility = View.VISIBLE
            loadImage(actionSelected.iconUrl, ivIcon, null)
        } else {
            // GONE rather than INVISIBLE, so an action without an icon takes no space.
            ivIcon.visibility = View.GONE
        }

        val tvLabel = leftActionRoot.findViewById<TextView>(R.id.tvActionLabel)
        if (!TextUtils.isEmpty(actionSelected.label)) {
            tvLabel.text = actionSelected.label
            tvLabel.visibility = View.VISIBLE
        } else {
            tvLabel.visibility = View.GONE
        }

    }
}
