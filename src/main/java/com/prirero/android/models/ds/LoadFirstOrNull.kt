/*
 * Reads the endpoint's stored data from the client's repository, decodes it to T and emits just
 * the first value, or null when none arrives.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import core.HttpClient

// Emits the first locally stored copy of the endpoint's data, or null if there is none.
internal suspend fun <T> loadFirstOrNull(
    collector: FlowCollector<T?>,
    client: HttpClient,
    endpoint: String,
    cause: Throwable?
) {
    val pid = if (client.hasAppEid()) client.account().appEIDPID else ""
    val typeRef = object : TypeReference<T>() {}
    val flow = client.store().repository().fetchFlow(endpoint, 0, pid).distinctUntilChanged()
    // flowOn runs the reading and decoding on the client's context; firstOrNull stops collection
    // after one item.
    val item = PayloadFlow(flow)
        .loadFlow(typeRef)
        .flowOn(client.context())
        .firstOrNull()
    collector.emit(item)
}
