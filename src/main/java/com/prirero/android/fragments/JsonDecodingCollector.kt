/*
 * Decodes each incoming JSON string into T with the shared Jackson mapper and passes the result
 * downstream, so a parse failure propagates out of emit.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import o.JacksonProvider

class JsonDecodingCollector<T>(
    private val collector: FlowCollector<T>,
    private val reference: TypeReference<T>
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        collector.emit(JacksonProvider.objectMapper().readValue(value, reference))
    }
}
