/*
 * Maps each event list from the source into a row list in the same order, and collects the source
 * only when itself collected.
 */
package com.prirero.android.eventlist

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.data.EventRowInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EventRowsFlow(private val source: Flow<List<PrireRoEvent>>) : Flow<List<EventRowInfo>> {

    override suspend fun collect(collector: FlowCollector<List<EventRowInfo>>) = source.collect(EventRowCollector(collector))
}
