/*
 * Fetches a URL by GET and emits the response body, deserialized into T, to the collector.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import core.ApiClient
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun <T> fetchAndEmit(
    collector: FlowCollector<T>,
    client: ApiClient,
    url: String,
    map: Map<String, Any?>,
    flag: Boolean,
    reference: TypeReference<T>
) {
    // A request or parse failure propagates before anything is emitted.
    collector.emit(
        ApiClient.mapper().readValue(
            client.request<String>("GET", url, null, map, flag),
            reference
        )
    )
}
