/*
 * Collects JSON strings, parses each one into a list of string-keyed maps with the given type
 * reference, and passes every result downstream.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import o.AesCmacKeyFormatBuilder

internal class ListNavFragmentLoad8Collector2(
    private val downstream: FlowCollector<List<Map<String, Any>>>,
    private val typeRef: TypeReference<List<Map<String, Any>>>
) : FlowCollector<String> {
    override suspend fun emit(response: String) {
        val value = AesCmacKeyFormatBuilder.ProtoBufTypeBuilder().readValue(response, typeRef)
        downstream.emit(value)
    }
}
