/*
 * Replaces only the extraItems field of the loader's current state with each received list,
 * leaving blocks and flags unchanged.
 */
package o

import com.prirero.android.models.block.BlockInfo

internal class BlockListUpdater(private val companion: BlockListLoader) : suspend (List<BlockInfo<*, *>>) -> Unit {
    override suspend fun invoke(list: List<BlockInfo<*, *>>) {
        companion.updateState(
            companion.currentState().copy(
                extraItems = list
            )
        )
    }
}
