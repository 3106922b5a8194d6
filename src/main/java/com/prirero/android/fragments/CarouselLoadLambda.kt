/*
 * Posts the body for the key through the serializer, then emits carousel data from the local
 * cache. Cache rows are matched by key, the headers' hash code and the event id. With observation
 * on and a response back, each distinct change of the row is streamed as decoded lists of maps.
 * Otherwise the stored row is emitted once.
 */
package com.prirero.android.fragments

import app.MapperSerializer
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

class CarouselLoadLambda(
    private val observeCache: Boolean,
    private val serializer: MapperSerializer,
    private val key: String,
    private val headers: Map<String, Any>,
    private val reference: TypeReference<List<Map<String, Any>>>,
    private val body: Map<String?, Any?>
) {
    suspend operator fun invoke(collector: FlowCollector<Any>) {
        // Any failure of the request is swallowed and yields null, which selects the one-shot
        // cache path.
        val response = runCatching {
            serializer.request("POST", key, headers, body, observeCache)
        }.getOrNull()
        if (observeCache && response != null) {
            // An event that is not set yet leaves the cache key's event id empty
            val eventId = try {
                serializer.event.appEIDPID
            } catch (e: UninitializedPropertyAccessException) {
                ""
            }
            val hashCode = headers.hashCode()

            // Rows become JSON text and then decoded lists, and flowOn runs that upstream work on
            // the serializer's dispatcher.
            serializer.database.cacheDao()
                .observeEntry(key, hashCode, eventId)
                .distinctUntilChanged()
                .run { JsonDecodingFlow(TagTextFlow(this), MapListTypeReferenceD()) }
                .run { flowOn(serializer.dispatcher) }
                .run { collector.emitAll(this) }
        } else {
            // Without a live response, emit the cached entry once if there is one
            val eventId = try {
                serializer.event.appEIDPID
            } catch (e: UninitializedPropertyAccessException) {
                ""
            }

            // When no row matches, the call returns without emitting anything.
            val tag = serializer.database
                .cacheDao()
                .findEntry(key, headers.hashCode(), eventId)
                ?: return

            collector.emit(
                MapperSerializer.objectMapper()
                    .readValue(tag.json, reference)
            )
        }
    }
}
