/*
 * Ignores the thrown error and answers from local storage: the stored responses for the endpoint
 * and current agenda pass through distinctUntilChanged, then FilterSourceFlow and
 * FilterMappedFlow, and run on the builder's dispatcher.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import o.AesCmacKeyFormatBuilder

class FilterErrorHandler(private val builder: AesCmacKeyFormatBuilder, private val endpoint: String) {

    // Emits the first stored response for the endpoint, parsed into filter categories.
    suspend operator fun invoke(collector: FlowCollector<List<FilterCategory>?>, e: Throwable) {
        // With no current event, the empty string is passed as the agenda ID.
        val currentAgendaID = if (builder.prireRoEvent != null) builder.prireRoEvent!!.appEIDPID else ""

        val typeRef = object : TypeReference<List<FilterCategory>>() {}
        val f =
            builder.database.dao().getResponseFlow(endpoint, 0, currentAgendaID)
                .distinctUntilChanged()
        val flow1 = FilterMappedFlow(FilterSourceFlow(f), typeRef).flowOn(builder.dispatcher)

        // firstOrNull takes one element and stops collecting, so the collector gets a single
        // snapshot, or null if the flow ends empty.
        collector.emit(flow1.firstOrNull())
    }
}
