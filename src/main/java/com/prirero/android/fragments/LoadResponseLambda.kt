/*
 * Produces a list of string-keyed maps for a POST request key and its params. It either asks the
 * repository to fetch a fresh response and then keeps observing the stored one, or reads the
 * stored response once. Stored rows are keyed by request key, the params' hash code and the
 * current event's appEIDPID, with an empty string used when there is no event.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import repository.SpotMeRepository

class LoadResponseLambda(
    private val refresh: Boolean,
    private val repository: SpotMeRepository,
    private val requestKey: String,
    private val params: Map<String, Any?>,
    private val reference: TypeReference<List<Map<String, Any?>>>,
    private val headers: Map<String, Any?>,
) {
    // After a successful refresh the cached response keeps being observed;
    // otherwise the stored response, if any, is emitted once.
    suspend fun collectInto(collector: FlowCollector<List<Map<String, Any?>>>) {
        // Any exception from the fetch becomes null, so a failed refresh falls through to the
        // single stored-response read.
        val responseJson = runCatching {
            repository.fetchResponse("POST", requestKey, params, headers, refresh)
        }.getOrNull()
        if (refresh && responseJson != null) {
            // distinctUntilChanged drops repeated identical JSON strings before parsing, and
            // flowOn moves the database flow and its parsing onto the repository dispatcher.
            collector.emitAll(
                JsonStringFlow(
                    repository.database.dao().getResponseFlow(
                        requestKey,
                        params.hashCode(),
                        repository.event?.appEIDPID ?: ""
                    ).distinctUntilChanged()
                )
                    .let { TypeConvertingFlow(it, MapListTypeReference()) }
                    .flowOn(repository.dispatcher)
            )
        } else {
            // With no stored row the function returns without emitting, leaving the collector with
            // no value.
            val cached = repository.database.dao().getResponse(
                requestKey,
                params.hashCode(),
                repository.event?.appEIDPID ?: ""
            ) ?: return
            collector.emit(
                SpotMeRepository.objectMapper().readValue<List<Map<String, Any?>>>(
                    cached.responseJson,
                    reference
                )
            )
        }
    }
}
