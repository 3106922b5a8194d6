/*
 * Parses each JSON string it receives into a list of maps with the repository's object mapper and
 * emits the result to the delegate; a parse error throws out of emit.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import repository.SpotMeRepository

class TypeConvertingCollector(
    private val delegate: FlowCollector<List<Map<String, Any?>>>,
    private val reference: TypeReference<List<Map<String, Any?>>>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        delegate.emit(
            SpotMeRepository.objectMapper().readValue<List<Map<String, Any?>>>(value, reference)
        )
    }
}
