/*
 * Parses each JSON string it receives into the type described by ref, using the repository's
 * object mapper, then emits the parsed value to the wrapped collector.
 */
package com.prirero.android.fragments.conversation

import app.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class ReadJsonCollector<T>(private val collector: FlowCollector<T>,
                           private val ref: TypeReference<*>) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        val reader = EventRepository.getObjectMapper()
        val list = reader.readValue(value, ref) as T
        collector.emit(list)
    }

}
