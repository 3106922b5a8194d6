/*
 * Loads one snapshot of the current event's sessions, starting at the given cursor. It runs the
 * sessions query through SessionsSource.map with a List<Map<String, Any?>> type reference on the
 * caller's dispatcher, then emits the result to the collector.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import o.SessionsParams

internal suspend fun FlowCollector<Any?>.loadSessions(
    params: SessionsParams,
    cursor: String,
) {
    // Falls back to an empty id while the event is not set yet
    val appEIDPID = params.event?.appEIDPID ?: ""

    val sessionType = object : TypeReference<List<Map<String, Any?>>>() {}

    val sessionsFlow = params.repository.sessionsDao().sessions(
        cursor,
        0,
        appEIDPID,
    )
        .distinctUntilChanged()

    val mapper =
        SessionsSource(sessionsFlow)
            .map(sessionType)
            .flowOn(params.dispatcher)

    // firstOrNull takes only the first value, so later database changes are not emitted; null is
    // emitted if the flow ends without a value.
    emit(mapper.firstOrNull())
}
