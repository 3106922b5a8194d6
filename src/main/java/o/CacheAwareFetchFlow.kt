/*
 * Sends a POST request for the path and then emits the cached response for it, decoded into the
 * type given by the reference. The cache entry is keyed by the path, the headers' hash code and
 * the current event's appEIDPID.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

class CacheAwareFetchFlow(
    private val enabled: Boolean,
    private val client: RequestClient,
    private val path: String,
    private val headers: Map<String, String>,
    private val reference: TypeReference<*>,
    private val params: Map<String, String>
) {

    suspend operator fun FlowCollector<Any?>.invoke() {
        // Counts as success only when the request neither throws nor returns null.
        val fetchOk = runCatching {
            client.request("POST", path, headers, params, enabled)
        }.getOrNull() != null

        // After a successful fetch keep observing the cache; otherwise emit the cached value once
        if (enabled && fetchOk) {
            val event = client.event
            // Falls back to an empty string when no event is set, so the cache key is still
            // complete.
            val appEIDPID = if (event != null) event.appEIDPID else ""
            // Keeps emitting on each change of the cached string, skipping repeats, with decoding
            // run on the client's dispatcher.
            return emitAll(
                StringValueFlow(
                    client.store.cache().observe(path, headers.hashCode(), appEIDPID).distinctUntilChanged()
                ).typed(reference).flowOn(client.dispatcher)
            )
        }
        val event = client.event
        val appEIDPID = if (event != null) event.appEIDPID else ""
        // On a cache miss the flow ends without emitting anything.
        val cachedValue = client.store.cache().read(path, headers.hashCode(), appEIDPID) ?: return
        emit(RequestClient.mapper().readValue(cachedValue.payload, reference))
    }
}
