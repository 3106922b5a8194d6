/*
 * Observes the state's transition feed for the activity, turns snapshots into directions, drops
 * consecutive repeats and hands each direction to the listener, suspending while it collects.
 */
package o

import android.app.Activity
import kotlinx.coroutines.flow.distinctUntilChanged

class DirectionObserverJob(
    private val state: SavedState,
    private val activity: Activity
) {
    suspend operator fun invoke() = state
        .transition
        .observe(activity)
        .let { DistinctDirectionFlow(it, state) }
        .distinctUntilChanged()
        .collect(DirectionFlowCollector(state))
}
