/*
 * Replaces each snapshot with its first Direction element and emits that downstream; snapshots
 * without one are skipped.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

class EmitCollector(
    private val collector: FlowCollector<Direction>,
    private val state: SavedState
) : FlowCollector<StateFeed.Snapshot> {
    override suspend fun emit(value: StateFeed.Snapshot) {
        SavedState.findDirection(value)?.let {
            collector.emit(it)
        }
    }
}
