/*
 * Adapts a list of BlockInfo rows for a RecyclerView, plus one trailing spinner row while
 * setLoading(true) holds. Each bound row gets a fresh block creator, themed with the fragment's
 * nav directives and kept on its holder so it can be unregistered on rebind or recycle. Callers
 * fill list and notify the adapter themselves.
 */
package com.prirero.android.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfo

/**
 * The rows of the blocks list screen: one block a row, built by the block's own creator, and a
 * loading row at the end while a next page loads.
 */
class BlocksListAdapter(private val fragment: BlocksListNavFragment) : RecyclerView.Adapter<BlocksListAdapter.RowHolder>() {

    /** The rows' blocks, in the order shown. */
    val list: MutableList<Any> = ArrayList()

    private var loading = false

    class RowHolder(val container: FrameLayout) : RecyclerView.ViewHolder(container) {
        var creator: BlockCreator<*, *, *>? = null
    }

    fun setLoading(loading: Boolean) {
        if (this.loading == loading) return
        this.loading = loading
        // The spinner row's index is list.size, e.g. 5 for five blocks; a repeated call with the
        // same value returns early, so the row is never inserted or removed twice.
        if (loading) notifyItemInserted(list.size) else notifyItemRemoved(list.size)
    }

    override fun getItemCount(): Int = list.size + if (loading) 1 else 0

    /**
     * Positions past the blocks are the spinner row; every entry of list must be a BlockInfo, or
     * the cast fails.
     */
    override fun getItemViewType(position: Int): Int =
        if (position >= list.size) LOADING_ROW else (list[position] as BlockInfo<*, *>).blockType.viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val container = FrameLayout(parent.context)
        container.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (viewType == LOADING_ROW) {
            container.addView(ProgressBar(parent.context), FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
        }
        return RowHolder(container)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        // The spinner row has nothing to bind.
        if (position >= list.size) return
        val blockInfo = list[position] as BlockInfo<*, *>
        // The previous creator stops listening before its view is dropped, so a reused holder gets
        // no changes meant for an earlier row.
        holder.creator?.unregisterFromChanges()
        holder.container.removeAllViews()
        // Ids are 1-based, as on the blocks screen.
        val creator = blockInfo.newBlockCreator
            .createNewBlockView(holder.container, position + 1)
            .withNavThemeDirectives(ThemeHelper.getInstance().currentTheme().getNav(fragment.navDoc))
            .registerReloadTriggers()
            .adjustViewHeight()
        // The block view is set up and themed only once its lazy data has loaded.
        creator.loadLazyBlockData { creator.setupBlockView().themeBlockView() }
        holder.container.addView(creator.viewHolder.blockView)
        holder.creator = creator
    }

    override fun onViewRecycled(holder: RowHolder) {
        holder.creator?.unregisterFromChanges()
        holder.creator = null
        super.onViewRecycled(holder)
    }

    companion object {
        private const val LOADING_ROW = -1
    }
}
