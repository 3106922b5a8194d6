/*
 * Turns a flow of strings into a flow of block info lists: collecting it collects the upstream
 * strings through a JsonDecodingCollector built from the downstream collector and the list type
 * token.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.block.JsonDecodingCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BlockInfoFlowCollector(private val flow: Flow<String>,
                             private val reference: TypeReference<List<BlockInfo<*, *>>>) : Flow<List<BlockInfo<*, *>>> {

    override suspend fun collect(collector: FlowCollector<List<BlockInfo<*, *>>>) {
        flow.collect(JsonDecodingCollector(collector, reference))
    }
}
