/*
 * Forwards each Payload's JSON text to a string collector, skipping null payloads and null JSON.
 */
package com.prirero.android.models.ds

import kotlinx.coroutines.flow.FlowCollector
import core.Payload

internal class PayloadCollector(private val collector: FlowCollector<String>) : FlowCollector<Payload?> {

    override suspend fun emit(value: Payload?) {
        value?.toJson()?.let {
            collector.emit(it)
        }
    }
}
