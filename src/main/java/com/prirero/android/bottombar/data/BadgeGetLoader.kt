/*
 * Sends one GET request per call with the configured headers and cache flag, then emits the
 * response, converted into the badge type, to the given collector.
 */
package com.prirero.android.bottombar.data

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import api.ApiClient

class BadgeGetLoader<T : Badge>(
    private val apiClient: ApiClient,
    private val endpoint: String,
    private val additionalHeaders: Map<String, String>,
    private val cache: Boolean,
    private val typeRef: TypeReference<T>
) {

    // Fetches the endpoint and maps the raw response to the badge type before emitting it.
    suspend operator fun invoke(collector: FlowCollector<T>) {
        val result = apiClient.request(
            method = "GET",
            endpoint = endpoint,
            additionalHeaders = additionalHeaders,
            cache = cache
        )

        // Jackson converts the returned object in memory instead of parsing text; if it does not
        // fit the badge type, an exception propagates and nothing is emitted.
        val mapped: T = ApiClient.mapper().convertValue(result, typeRef)
        collector.emit(mapped)
    }
}
