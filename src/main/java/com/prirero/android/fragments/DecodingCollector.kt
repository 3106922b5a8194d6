/*
 * Wraps a downstream collector so each incoming JSON string is decoded with Jackson before it is
 * forwarded.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import serialization.MapperSerializer

class DecodingCollector<T>(
        private val collector: FlowCollector<T>,
        private val reference: TypeReference<T>
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // Parse failures from readValue propagate out of emit and end the collection.
        val decodedValue = MapperSerializer.mapper().readValue(value, reference)
        collector.emit(decodedValue)
    }
}
