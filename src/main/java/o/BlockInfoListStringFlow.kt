/*
 * Adapts an untyped flow into strings by wrapping the collector, which forwards non-null
 * LoadResult values.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BlockInfoListStringFlow(private val flow: Flow<Any?>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(BlockInfoListStringCollector(collector))
    }
}
