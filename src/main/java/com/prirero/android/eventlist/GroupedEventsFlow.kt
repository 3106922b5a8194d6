/*
 * Wraps a row-list flow so that each collection routes its lists through GroupedEventsCollector,
 * which drops the current event's rows.
 */
package com.prirero.android.eventlist

import com.prirero.android.eventlist.data.EventRowInfo
import common.EventsResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GroupedEventsFlow(private val source: Flow<List<EventRowInfo>>,
                        private val model: EventListViewModel) : Flow<EventsResult?> {

    override suspend fun collect(collector: FlowCollector<EventsResult?>) = source.collect(GroupedEventsCollector(collector, model))
}
