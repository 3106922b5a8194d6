/*
 * Wraps a calendar collector so that JSON strings sent to it are decoded into CalendarInfo and
 * passed downstream one by one.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo
import kotlinx.coroutines.flow.FlowCollector
import o.ApiClient

internal class CalendarStringCollector(
    private val collector: FlowCollector<CalendarInfo>,
    private val typeRef: TypeReference<CalendarInfo>
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        val calendar = ApiClient.objectMapper.readValue(value, typeRef)
        collector.emit(calendar)
    }
}
