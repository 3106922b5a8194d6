package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import common.ApiClient

internal class BlocksNavRequestDecoder(
    private val client: ApiClient,
    private val url: String,
    private val headers: Map<*, *>,
    private val enabled: Boolean,
    private val reference: TypeReference<*>
) {
    suspend fun emitTo(collector: FlowCollector<Any?>) {
        // The response must be a String; it is parsed into the reference type, otherwise the cast
        // throws.
        collector.emit(ApiClient.reader().readValue(client.request("GET", url, headers = headers, enabled = enabled) as String, reference))
    }
}
