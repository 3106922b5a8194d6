/*
 * Fetches the endpoint with a GET request and parses the response text into CalendarInfo with the
 * shared mapper. It emits exactly one value per call.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo
import kotlinx.coroutines.flow.FlowCollector
import o.ApiClient

internal class CalendarResponseEmitter(
    private val client: ApiClient,
    private val endpoint: String,
    private val headers: Map<String, String>?,
    private val cache: Boolean,
    private val typeRef: TypeReference<CalendarInfo>
) {

    suspend operator fun invoke(collector: FlowCollector<CalendarInfo>) {
        // The cast throws unless the client returns a String, and request errors propagate to the
        // caller.
        val response = client.request("GET", endpoint, additionalHeaders = headers, cache = cache) as String
        val calendar = ApiClient.objectMapper.readValue(response, typeRef)
        collector.emit(calendar)
    }
}
