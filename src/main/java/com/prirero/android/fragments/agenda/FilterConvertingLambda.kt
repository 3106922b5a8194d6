/*
 * Sends a GET to the endpoint and emits the response body, parsed by the shared Jackson mapper
 * into a list of filter categories.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import o.AesCmacKeyFormatBuilder

class FilterConvertingLambda(
    private val builder: AesCmacKeyFormatBuilder,
    private val endpoint: String,
    private val additionalHeaders: Map<String, String>,
    private val cache: Boolean,
    private val typeRef: TypeReference<List<FilterCategory>>
) {
    suspend operator fun invoke(collector: FlowCollector<List<FilterCategory>>) {
        // If the request does not return a String, this cast throws and nothing is emitted.
        val s = builder.request("GET", endpoint, additionalHeaders = additionalHeaders, cache = cache) as String
        collector.emit(AesCmacKeyFormatBuilder.objectMapper.readValue(s, typeRef))
    }
}
