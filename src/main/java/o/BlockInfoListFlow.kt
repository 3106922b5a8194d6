/*
 * Adapts an untyped flow into a flow of block lists: each collection hands every upstream value to
 * BlockInfoListFlowCollector, which deserializes it with the given type reference.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BlockInfoListFlow<T>(private val flow: Flow<Any?>, private val type: TypeReference<T>) : Flow<List<BlockInfo<*, *>>> {
    override suspend fun collect(collector: FlowCollector<List<BlockInfo<*, *>>>) {
        flow.collect(BlockInfoListFlowCollector(collector as FlowCollector<T>, type))
    }
}
