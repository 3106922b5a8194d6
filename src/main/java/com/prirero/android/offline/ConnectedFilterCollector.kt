package com.prirero.android.offline

import kotlinx.coroutines.flow.FlowCollector

import o.isConnected

/**
 * Predicate-filter collector. Emits a value downstream only when it equals
 * the connected state constant.
 */
class ConnectedFilterCollector(
    private val collector: FlowCollector<isConnected>,
) : FlowCollector<isConnected> {

    override suspend fun emit(value: isConnected) {
        // Other values are dropped. Repeated connected values each pass, so downstream may see
        // duplicates.
        if (value == isConnected.AudioAttributesCompatParcelizer.IconCompatParcelizer) {
            collector.emit(value)
        }
    }
}
