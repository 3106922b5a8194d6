/*
 * Produces session data as maps for a flow collector: it posts the request, then either streams
 * repository updates decoded from JSON or emits one stored snapshot, keyed by URL, headers hash
 * code and event ID, which is empty when event is null.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

suspend fun FlowCollector<Any>.collectSession(
    streaming: Boolean,
    client: SessionClient,
    url: String,
    headers: Map<String, Any>,
    mapType: TypeReference<Map<String, Any>>,
    params: Map<String, Any>
) {
    // Any exception becomes null, and the response is checked only for null, never read.
    val response = runCatching { client.postRequest("POST", url, headers, params, streaming) }
        .getOrNull()
    // Streaming only when the request succeeded; otherwise fall back to the stored session once.
    if (streaming && response != null) {
        val baseFlow = client.app.sessionRepository()
            .observeSession(url, headers.hashCode(), client.event?.appEIDPID.orEmpty())
            .distinctUntilChanged()
        // flowOn moves the observing and the decoding onto client.dispatcher, while emitAll still
        // runs in the caller's context.
        val decoded = SessionDecodeFlow(SessionStringFlow(baseFlow), StreamMapType()).flowOn(client.dispatcher)
        emitAll(decoded)
    } else {
        val envelope = client.app.sessionRepository()
            .fetchSession(url, headers.hashCode(), client.event?.appEIDPID.orEmpty()) ?: return
        val mapped = SessionClient.objectMapper().readValue(envelope.payload, mapType)
        emit(mapped)
    }
}
