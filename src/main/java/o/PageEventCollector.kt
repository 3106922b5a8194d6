/*
 * Wraps the source's state flow in a FlowCollectionScope bound to the given coroutine scope, with
 * tracker calls tagged PAGE_EVENT_FLOW when each collection starts and ends. Only the private
 * constructor can supply a tracker.
 */
package o

import androidx.paging.ActiveFlowTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class PageEventCollector<T : Any> private constructor(
    private val scope: CoroutineScope,
    val stateFlowSource: StateFlowSource<T>,
    val tracker: ActiveFlowTracker?,
) {
    // Reports the start and completion of page event collection to the tracker, if any.
    val collectionScope = FlowCollectionScope<T>(
        flow = stateFlowSource.stateFlow.onStart {
            // onStart runs for every new collector, so each collection triggers its own start
            // call.
            tracker?.AudioAttributesCompatParcelizer(ActiveFlowTracker.FlowType.PAGE_EVENT_FLOW)
        }.onCompletion {
            tracker?.read(ActiveFlowTracker.FlowType.PAGE_EVENT_FLOW)
        },
        scope = scope
    )

    /**
     * With a null tracker, both hooks skip their calls and collection goes untracked.
     */
    constructor(
        scope: CoroutineScope,
        stateFlowSource: StateFlowSource<T>
    ) : this(scope, stateFlowSource, tracker = null)
}
