/*
 * Issues one GET through the client, converts the response to T and emits it once; request or
 * conversion failures propagate to the caller.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import core.HttpClient

internal suspend fun <T> loadAndEmit(collector: FlowCollector<T>, client: HttpClient, endpoint: String, additionalHeaders: Map<String, String>?, cache: Boolean, typeRef: TypeReference<T>) {
    val payload = client.request("GET", endpoint, additionalHeaders = additionalHeaders, cache = cache)
    // typeRef carries T's full generic type for the conversion.
    val item = HttpClient.mapper().convertValue(payload, typeRef) as T
    collector.emit(item)
}
