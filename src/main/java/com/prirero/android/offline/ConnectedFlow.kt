package com.prirero.android.offline

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import o.isConnected

/**
 * Predicate-filter flow gating emissions to the connected state.
 */
class ConnectedFlow(
    private val flow: Flow<isConnected>,
) : Flow<isConnected> {

    override suspend fun collect(collector: FlowCollector<isConnected>) {
        // Each collect wraps its own collector. Values pass through unbuffered, in upstream order.
        flow.collect(ConnectedFilterCollector(collector))
    }
}
