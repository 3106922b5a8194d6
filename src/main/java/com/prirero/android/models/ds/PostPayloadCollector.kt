/*
 * Passes each non-null Payload downstream as JSON text; nothing is emitted when toJson yields
 * null.
 */
package com.prirero.android.models.ds

import kotlinx.coroutines.flow.FlowCollector
import core.Payload

internal class PostPayloadCollector(private val collector: FlowCollector<String>) : FlowCollector<Payload?> {

    override suspend fun emit(value: Payload?) {
        value?.toJson()?.let {
            collector.emit(it)
        }
    }
}
