/*
 * Emits the first parsed map for a session: observed rows lose null payloads, are parsed from JSON
 * on the client's dispatcher, and collection then stops.
 */
package o

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

suspend fun FlowCollector<Map<String, Any>?>.emitFirstEvent(requestClient: RequestClient, sessionId: String) {
    val event = requestClient.event
    val eid = if (event != null) event.appEIDPID else ""
    val sessionMapType = SessionMapType()
    // Emits null when the query flow completes before producing any map.
    emit(
        ObjectMapFlow(
            PayloadUrlFlow(
                requestClient.repository
                    .dao()
                    .observeEvents(applicationId = sessionId, status = 0, eid = eid)
                    .distinctUntilChanged()
            ), sessionMapType
        ).flowOn(requestClient.dispatcher)
            .firstOrNull()
    )
}
