package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import core.ApiClient
import kotlinx.coroutines.flow.FlowCollector

/**
 * Parses each incoming JSON string into a list of maps and forwards it downstream.
 */
internal class JsonParsingCollector<T>(
    private val collector: FlowCollector<List<Map<String, Any>>>,
    private val typeReference: TypeReference<List<Map<String, Any>>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any value that is not a String throws ClassCastException here and ends the collection.
        val json = value as String
        val body = ApiClient.objectMapper().readValue(json, typeReference)
        collector.emit(body)
    }
}
