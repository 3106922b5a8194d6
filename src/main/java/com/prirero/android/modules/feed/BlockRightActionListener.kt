/*
 * Handles the result of a script button action on an adjustable-size block. When the returned
 * action has the same order as a stored right action, it replaces that entry and rebinds the
 * matching child view's icon and label on the UI thread. Errors are ignored.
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

import common.ImageLoader

class BlockRightActionListener : AppScriptButtonClickListener.OnResult {

    override fun onSuccess(viewHolder: BlockCreator.BlockViewHolder?,
                           action: AppScriptButton?,
                           blockInfo: BlockInfo<*, *>?,
                           actions: List<AppScriptButton>) {
        // Returns early, leaving the stored action unchanged, when there is no action or it has
        // neither an icon URL nor a label.
        if (action == null || (action.iconUrl == null && action.label == null)) return

        // A block that is not an AdjustableSizeBlockInfo throws ClassCastException here.
        val sizeBlockInfo = blockInfo!! as AdjustableSizeBlockInfo
        val rightActions = sizeBlockInfo.embeddedBlockData.actions.rightActions
        for (i in rightActions.indices) {
            // Each stored entry is converted with the shared objectMapper only so its order can be
            // read. For example, an action with order 2 replaces the entry whose order is 2.
            val oldAction = TopLevelFeedBlockCreator.objectMapper
                .convertValue(rightActions[i], AppScriptButton::class.java)
            if (oldAction.order == action.order) {
                // Index i is also used as the child position in mRightActions, so the entries and
                // the child views must stay in the same order.
                sizeBlockInfo.embeddedBlockData.actions.rightActions[i] = action
                val holder = viewHolder!! as TopLevelFeedBlockCreator.FeedViewHolder
                holder.blockView.post {
                    bindRightAction(holder, i, action)
                }
                // Only the first matching entry is replaced.
                break
            }
        }
    }

    override fun onError(error: Throwable?, viewHolder: BlockCreator.BlockViewHolder?, blockContent: BlockInfo<*, *>?) {
        // errors are ignored
    }

    private fun bindRightAction(holder: TopLevelFeedBlockCreator.FeedViewHolder, position: Int, action: AppScriptButton) {
        // show icon
        val icon = holder.mRightActions.getChildAt(position).findViewById<ImageView>(R.id.ivActionIcon)
        if (!TextUtils.isEmpty(action.iconUrl)) {
            icon.visibility = View.VISIBLE
            ImageLoader.loadImage(action.iconUrl, icon, null)
        } else {
            icon.visibility = View.GONE
        }

        // set label
        val label = holder.mRightActions.getChildAt(position).findViewById<TextView>(R.id.tvActionLabel)
        if (!TextUtils.isEmpty(action.label)) {
            label.text = action.label
            label.visibility = View.VISIBLE
        } else {
            label.visibility = View.GONE
        }
    }
}
