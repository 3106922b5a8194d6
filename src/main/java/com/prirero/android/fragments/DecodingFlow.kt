/*
 * Turns a flow of strings into lists of maps by routing each string through DecodingCollector with
 * the given type reference.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DecodingFlow(
        private val source: Flow<String>,
        private val reference: TypeReference<List<Map<String, Any>>>
) : Flow<List<Map<String, Any>>> {

    override suspend fun collect(collector: FlowCollector<List<Map<String, Any>>>) {
        // Items are decoded one at a time, in source order.
        source.collect(
                DecodingCollector(collector, reference)
        )
    }
}
