package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

import common.DataRepository

/**
 * Collector that parses each JSON string with the given type reference and passes the result on
 */
class ReadingCollector<T>(
    private val collector: FlowCollector<T>,
    private val reference: TypeReference<*>
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // The cast to TypeReference<T> is unchecked, so reference must describe T; a non-String
        // value throws ClassCastException.
        collector.emit(DataRepository.objectMapper().readValue(value as String?, reference as TypeReference<T>))
    }
}
