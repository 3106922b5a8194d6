/*
 * Turns each emitted list of blocks into view items and writes them into the BlockListLoader
 * state. It either appends to or replaces the current blocks, clears the error, loading and
 * refreshing flags, and then records the next page taken from the last block.
 */
package o

import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.FlowCollector

internal class BlockListCollector(private val companion: BlockListLoader, private val appendBlocks: Boolean) : FlowCollector<List<BlockInfo<*, *>>> {
    override suspend fun emit(block: List<BlockInfo<*, *>>) {
        // Set before the state update, even when the list is empty.
        companion.blocksLoaded.set(true)
        val blockViews = block.map { it.toBlockItem(companion.blockContext.renderOptions(), companion.blockListener) }
        // When appending, a null blocks list counts as empty. For example, 3 existing items plus 2
        // new ones give 5.
        if (appendBlocks) {
            val state = companion.currentState()
            companion.updateState(
                state.copy(
                    blocks = (state.blocks ?: emptyList()).toMutableList().apply { addAll(blockViews) },
                    error = null,
                    isLoading = false,
                    isRefreshing = false
                )
            )
        } else {
            companion.updateState(
                companion.currentState().copy(
                    blocks = blockViews,
                    error = null,
                    isLoading = false,
                    isRefreshing = false
                )
            )
        }
        // An empty list passes null to updateNextPage.
        companion.updateNextPage(block.lastOrNull()?.nextPage)
    }
}
