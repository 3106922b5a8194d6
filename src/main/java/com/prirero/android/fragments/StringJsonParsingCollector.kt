/*
 * Parses each upstream value as a JSON string with the shared object mapper and forwards the list
 * of maps downstream.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import core.ApiClient
import kotlinx.coroutines.flow.FlowCollector

internal class StringJsonParsingCollector<T>(
    private val collector: FlowCollector<List<Map<String, Any>>>,
    private val typeReference: TypeReference<List<Map<String, Any>>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not a String throws ClassCastException and ends collection.
        val json = value as String
        val body = ApiClient.objectMapper().readValue(json, typeReference)
        collector.emit(body)
    }
}
