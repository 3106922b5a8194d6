/*
 * Passes each Direction to the state's listener; with no listener set, the value is dropped.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

class DirectionFlowCollector(
    private val state: SavedState
) : FlowCollector<Direction> {
    override suspend fun emit(value: Direction) {
        state.listener?.onDirection(value)
    }
}
