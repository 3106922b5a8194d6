package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import core.ApiClient

internal class JsonParsingCollector<T>(
    private val collector: FlowCollector<T>,
    private val reference: TypeReference<T>
) : FlowCollector<Any> {

    // Parses each JSON string and forwards the result downstream.
    override suspend fun emit(value: Any) {
        // Upstream values must be Strings, or this throws ClassCastException; malformed JSON
        // throws from readValue.
        collector.emit(ApiClient.mapper().readValue(value as String, reference))
    }
}
