/*
 * Decodes each incoming JSON string into the type described by the given reference, using the
 * repository's object mapper, and forwards the result to the wrapped collector.
 */
package com.prirero.android.fragments.conversation

import app.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class JsonDecodingCollector<T>(private val collector: FlowCollector<T>, private val reference: TypeReference<*>) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val mapper = EventRepository.getObjectMapper()
        // If Jackson cannot parse the string, readValue throws, and that exception ends the
        // collection.
        val data = mapper.readValue(value, reference) as T
        collector.emit(data)
    }

}
