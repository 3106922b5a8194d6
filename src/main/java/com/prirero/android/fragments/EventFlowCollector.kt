/*
 * Emits a single snapshot from a table's observed DAO query, built for the current event id.
 */
package com.prirero.android.fragments

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.FlowCollector
import serialization.MapperSerializer

suspend fun FlowCollector<Any?>.emitEvent(
        initializer: MapperSerializer,
        table: String
) {
    // The event is set late; until then the query runs without an event id
    val eventId = try {
        initializer.event.appEIDPID
    } catch (e: UninitializedPropertyAccessException) {
        ""
    }

    val typeRef = EventListTypeReference()

    val source = initializer
            .repository
            .dao()
            .observe(table, 0, eventId)

    // flowOn runs the query and wrapping on the initializer's dispatcher, while emit still runs in
    // the caller's context.
    val flow = TypedFlow(
            SourceFlow(source.distinctUntilChanged()),
            typeRef
    ).flowOn(initializer.dispatcher)

    // firstOrNull takes one item and then cancels the observation; an empty flow emits null.
    emit(flow.firstOrNull())
}
