/*
 * Holds the transition feed and executor plus a settable direction listener and job. findDirection
 * returns a snapshot's first Direction element, or null when there is none.
 */
package o

import kotlinx.coroutines.Job
import java.util.concurrent.Executor

class SavedState(
    val transition: StateFeedSource,
    val executor: Executor
) {

    var listener: Listener? = null
    var job: Job? = null

    interface Listener {
        fun onDirection(direction: Direction)
    }

    companion object {
        @JvmStatic
        fun findDirection(
            sessionState: StateFeed.Snapshot
        ): Direction? = sessionState.elements.firstNotNullOfOrNull { it as? Direction }
    }
}
