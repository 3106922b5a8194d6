package com.prirero.android.fragments.conversation

import app.EventRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

// Runs the query for the current event, decodes the first JSON result and emits it (or null).
suspend fun FlowCollector<List<Map<String, Any?>>?>.loadEvents(dao: EventRepository, sql: String) {
    // With no current event, an empty id is passed to the query.
    val value = dao.event?.appEIDPID ?: ""
    val databaseEvents = JsonListTypeReference()
    val events = dao.database.eventDao().queryEvents(sql, 0, value)
    val stringFlow = StringFlow(events.distinctUntilChanged())
    val dataFlow = JsonDecodingFlow(stringFlow, databaseEvents)
    // Query and decoding run on dao.dispatcher; the final emit stays in the caller's context.
    val flowOn = dataFlow.flowOn(dao.dispatcher)
    // Takes only the first decoded result, then cancels the query flow; null if none arrives.
    val dbEvents = flowOn.firstOrNull()
    emit(dbEvents)
}
