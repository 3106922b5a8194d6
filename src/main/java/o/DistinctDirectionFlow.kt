/*
 * Presents a snapshot flow as a Direction flow: each collect call collects the upstream through an
 * EmitCollector, so nothing runs until collected.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DistinctDirectionFlow(
    private val upstream: Flow<StateFeed.Snapshot>,
    private val savedState: SavedState
) : Flow<Direction> {
    override suspend fun collect(collector: FlowCollector<Direction>) {
        upstream.collect(EmitCollector(collector, savedState))
    }
}
