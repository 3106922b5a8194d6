package com.prirero.android.offline

import kotlinx.coroutines.flow.FlowCollector

import shared.ConnectivityState

/**
 * Predicate-filter collector. Emits a value downstream only when it equals
 * the connected state constant.
 */
class ConnectedFilterCollector(
    private val collector: FlowCollector<ConnectivityState>,
) : FlowCollector<ConnectivityState> {

    override suspend fun emit(value: ConnectivityState) {
        // Other values are dropped. Repeated connected values each pass, so downstream may see
        // duplicates.
        if (value == ConnectivityState.Online) {
            collector.emit(value)
        }
    }
}
