/*
 * Turns state callbacks for one activity into a cold Flow: each collection registers its own
 * listener, passes states through a bounded channel and emits them in arrival order, then
 * unregisters when collection stops.
 */
package o

import android.app.Activity
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ActivityStateFlowProvider(
    private val reader: ActivityStateReader,
    private val writer: ActivityStateRegistry
) : ActivityStateProvider {

    override fun observe(activity: Activity): Flow<ActivitySession.State> = flow {
        // Holds ten states and discards the oldest when full, so trySend from the callback never
        // waits and a slow collector can miss older states.
        val channel = Channel<ActivitySession.State>(10, BufferOverflow.DROP_OLDEST)
        val observer = StateListener<ActivitySession.State> {
            channel.trySend(it)
        }

        writer.register(
            activity,
            ListenerOptions(),
            observer
        )
        try {
            for (state in channel) {
                emit(state)
            }
        } finally {
            // The channel is never closed, so the loop ends only when collection is cancelled, and
            // this still removes the observer.
            writer.unregister(observer)
        }
    }

    class SlotCounts private constructor() {
        var slotIndex = 0

        var nodeIndex = 0

        var nodeCount = 0
        constructor(slotIndex: Int, nodeIndex: Int, nodeCount: Int) : this() {
            this.slotIndex = slotIndex
            this.nodeIndex = nodeIndex
            this.nodeCount = nodeCount
        }
    }
}
