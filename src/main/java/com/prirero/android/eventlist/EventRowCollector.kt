package com.prirero.android.eventlist

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.data.EventRowInfo
import common.EventRowMapper
import kotlinx.coroutines.flow.FlowCollector

class EventRowCollector<T>(private val downstream: FlowCollector<List<EventRowInfo>>) : FlowCollector<T> {

    /**
     * Each value must be a List<PrireRoEvent> or the cast throws. Rows keep the order of the
     * events.
     */
    override suspend fun emit(value: T) = downstream.emit((value as List<PrireRoEvent>).map { EventRowMapper.fromEvent(it) })
}
