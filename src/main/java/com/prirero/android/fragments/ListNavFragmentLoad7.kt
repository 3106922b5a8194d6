/*
 * Fetches a response through the builder, parses it as a list of string-keyed maps and emits that
 * list to the given collector.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import o.AesCmacKeyFormatBuilder

internal class ListNavFragmentLoad7(
    private val builder: AesCmacKeyFormatBuilder,
    private val pathSegment: String,
    private val params: Map<*, *>,
    private val isAnonymous: Boolean,
    private val typeRef: TypeReference<List<Map<String, Any>>>
) {
    suspend operator fun invoke(collector: FlowCollector<List<Map<String, Any>>?>) {
        // The cast fails on a null or non-String result, and that failure reaches the caller.
        val response = builder.ProtoBufTypeBuilder<Any>("GET", pathSegment, null, params, isAnonymous) as String
        val value = AesCmacKeyFormatBuilder.ProtoBufTypeBuilder().readValue(response, typeRef)
        collector.emit(value)
    }
}
