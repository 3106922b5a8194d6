package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

/**
 * Sends a POST request to [endpoint] and emits the stored response data into [collector].
 *
 * @param fromLocal When set and the request succeeds, the stored responses are observed and emitted as they change;
 * otherwise the stored response is read and emitted once
 * @param reference The type the stored responses are decoded to
 */
internal suspend fun <T : Any?> SessionRequester.emitRumSessionEvents(
        collector: FlowCollector<T>,
        fromLocal: Boolean,
        endpoint: String,
        params: Map<String, String>,
        headers: Map<String, String>,
        reference: TypeReference<T>
) {
    // Any request failure becomes null, so the stored response is read once instead; the response
    // itself is unused.
    val remoteData = runCatching {
        sendRequest("POST", endpoint, params, headers, fromLocal)
    }.getOrNull()

    if (fromLocal && remoteData != null) {
        val store = database.eventStore()
        val appEIDPID = currentEvent?.appEIDPID.orEmpty()
        // The map's hash ignores entry order, so equal params in any order select the same stored
        // entry.
        val paramsHash = params.hashCode()
        val type = reference
        // Repeated identical store emissions are dropped before decoding; the upstream runs on
        // dispatcher.
        return collector.emitAll(
                store
                        .observeEvents(endpoint, paramsHash, appEIDPID)
                        .distinctUntilChanged()
                        .extractStringFromEvent()
                        .decodeEventData(type)
                        .flowOn(dispatcher)
        )
    }

    val store = database.eventStore()
    val appEIDPID = currentEvent?.appEIDPID.orEmpty()
    val paramsHash = params.hashCode()
    // When nothing is stored, nothing is emitted.
    store.fetchEvents(endpoint, paramsHash, appEIDPID)?.let {
        val mapper = SessionRequester.objectMapper()
        collector.emit(mapper.readValue(it.body, reference))
    }

}
