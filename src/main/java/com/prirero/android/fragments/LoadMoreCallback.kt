/*
 * Appends a loaded page of blocks to the fragment's lists and adapter after clearing the loading
 * flag and the page parameter.
 */
package com.prirero.android.fragments

import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.navdoc.BlocksListNavDoc

/**
 * Callback for loading more blocks
 */
internal class LoadMoreCallback(
    private val fragment: BlocksListNavFragment
) : Function1<List<BlockInfo<*, *>>, Unit> {
    override fun invoke(result: List<BlockInfo<*, *>>) {
        fragment.adapter.setLoading(false)
        (fragment.navDoc!! as BlocksListNavDoc).dataSource.params.remove("page")
        
        // A present search parameter routes results to searchBlocks rather than blocks.
        if ((fragment.navDoc!! as BlocksListNavDoc).dataSource.params["search"] != null) {
            fragment.searchBlocks.addAll(result)
        } else {
            fragment.blocks.addAll(result)
        }
        fragment.adapterCollection.addAll(result)
        // Start is item count minus page size, e.g. count 10 and 3 results insert from 7.
        fragment.adapter.notifyItemRangeInserted(fragment.adapter.getItemCount() - result.size, result.size)
        fragment.onDsResult()
    }
}
