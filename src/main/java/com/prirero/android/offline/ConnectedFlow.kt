/*
 * Wraps a connectivity flow so collectors see only Online states, by routing every upstream value
 * through a ConnectedFilterCollector wrapped around the downstream collector.
 */
package com.prirero.android.offline

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import shared.ConnectivityState

/**
 * Predicate-filter flow gating emissions to the connected state.
 */
class ConnectedFlow(
    private val flow: Flow<ConnectivityState>,
) : Flow<ConnectivityState> {

    override suspend fun collect(collector: FlowCollector<ConnectivityState>) {
        flow.collect(ConnectedFilterCollector(collector))
    }
}
