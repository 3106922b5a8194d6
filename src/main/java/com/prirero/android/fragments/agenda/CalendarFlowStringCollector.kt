/*
 * Lets a calendar collector accept JSON text: each string is parsed with the client's shared
 * mapper and forwarded in order.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo
import kotlinx.coroutines.flow.FlowCollector
import o.ApiClient

internal class CalendarFlowStringCollector(
    private val collector: FlowCollector<CalendarInfo>,
    private val typeRef: TypeReference<CalendarInfo>
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // Malformed JSON throws here, so nothing is forwarded.
        val calendar = ApiClient.objectMapper.readValue(value, typeRef)

        collector.emit(calendar)
    }
}
