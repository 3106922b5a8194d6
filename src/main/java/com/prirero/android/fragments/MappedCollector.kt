/*
 * Adapts a typed collector to take JSON strings: each emitted string is parsed with reference,
 * then passed on.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import core.ApiClient

internal class MappedCollector<T>(
    private val collector: FlowCollector<T>,
    private val reference: TypeReference<T>
) : FlowCollector<String> {

    override suspend fun emit(data: String) {
        this.collector.emit(ApiClient.objectMapper().readValue(data, reference))
    }
}
