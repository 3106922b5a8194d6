package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import core.ApiClient
import kotlinx.coroutines.flow.FlowCollector

/**
 * Parses each incoming JSON string into the referenced type and forwards it downstream.
 */
internal class JsonParsingCollector<T>(
    private val collector: FlowCollector<T>,
    private val typeReference: TypeReference<T>
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Any value that is not a String throws ClassCastException here and ends the collection.
        val json = value as String
        val body = ApiClient.objectMapper().readValue(json, typeReference)
        collector.emit(body)
    }
}
