/*
 * Passes each row list on without the rows of the repository's current event, or passes null when
 * the list is empty.
 */
package com.prirero.android.eventlist

import androidx.room.withTransaction
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.data.EventRowInfo
import common.EventsResult
import kotlinx.coroutines.flow.FlowCollector

class GroupedEventsCollector(private val downstream: FlowCollector<EventsResult?>,
                             private val model: EventListViewModel) : FlowCollector<List<EventRowInfo>> {

    override suspend fun emit(value: List<EventRowInfo>) {
        val repository = model.eventRepository
        // Looks up the current event in a transaction on every emission; when there is none,
        // selfEid is null and the filter keeps every row.
        val currentEvent: PrireRoEvent? = repository.database.withTransaction { repository.getCurrentEvent() }
        val selfEid = currentEvent?.appEIDPID
        // Rows of the event that is currently open are left out
        downstream.emit(if (value.isNotEmpty()) EventsResult(value.filter { it.event?.appEIDPID ?: "" != selfEid }, emptyList()) else null)
    }
}
