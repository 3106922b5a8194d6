/*
 * Loads session rows for a URL and query set. It posts the request first. After a successful
 * refresh it streams the stored response and parses it again on each change. Otherwise it reads
 * the stored copy once.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import core.ApiClient
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

// The client's event is set late; while it is unset the id is empty.
private fun ApiClient.eventIdOrEmpty() =
    try {
        // Reading a lateinit property before it is set throws, which the catch turns into the
        // empty id.
        event.appEIDPID
    } catch (e: UninitializedPropertyAccessException) {
        ""
    }

internal suspend fun FlowCollector<List<Map<String, Any>>>.loadSessions(
    refresh: Boolean,
    api: ApiClient,
    url: String,
    queries: Map<String, Any>,
    typeReference: TypeReference<List<Map<String, Any>>>,
    headers: Map<String, String>,
) {
    // Any exception from the post becomes null, which routes to the one-off stored read below.
    val response = runCatching { api.post("POST", url, queries, headers, refresh) }.getOrNull()

    // After a successful refresh keep following the stored response; otherwise read it once.
    if (refresh && response != null) {
        // Stored entries are keyed by url, the queries' hashCode and the event id. Consecutive
        // equal observed values are dropped before body extraction and parsing. That work runs on
        // the client's dispatcher.
        emitAll(
            StringJsonParsingFlow(
                ResponseBodyFlow(
                    api.repository.sessionsSource().observe(url, queries.hashCode(), api.eventIdOrEmpty())
                        .distinctUntilChanged()
                ),
                MapListTypeReferenceThird()
            ).flowOn(api.dispatcher)
        )
    } else {
        // With no stored entry, the load ends without emitting.
        val stored = api.repository.sessionsSource().fetch(
            url,
            queries.hashCode(),
            api.eventIdOrEmpty()
        ) ?: return

        val result: List<Map<String, Any>> = ApiClient.objectMapper().readValue(stored.body, typeReference)

        emit(result)
    }
}
