/*
 * Supplies a calendar after an upstream error by reading the stored response for this endpoint and
 * the current event from the database, decoding it, and emitting the first result, or null when
 * none arrives.
 */
package com.prirero.android.fragments.agenda

import com.prirero.android.models.agenda.CalendarInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import o.ApiClient

internal class CalendarFallbackLoader(
    private val builder: ApiClient,
    private val endpoint: String
) {

    suspend operator fun invoke(collector: FlowCollector<CalendarInfo?>, e: Throwable) {
        val endpoint = endpoint
        val eid = builder.currentEvent?.appEIDPID ?: ""
        val calendarReference = CalendarInfoTypeReference()

        // flowOn moves the database read and decoding onto the client's dispatcher, and
        // firstOrNull stops collecting after one value instead of watching for later changes.
        val calendarFlow = ReadCalendarFlow(
            ResponseFlow(builder.database.dao().getResponseFlow(endpoint, 0, eid).distinctUntilChanged()),
            calendarReference
        ).flowOn(builder.dispatcher).firstOrNull()

        collector.emit(calendarFlow)
    }
}
