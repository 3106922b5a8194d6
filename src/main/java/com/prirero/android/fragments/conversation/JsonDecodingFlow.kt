/*
 * Wraps a string flow so that collecting it yields decoded lists of maps. On each collect, a fresh
 * JsonDecodingCollector parses every source string and emits the result straight into the caller's
 * collector.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JsonDecodingFlow constructor(private val source: Flow<String>,
                                   private val reference: TypeReference<List<Map<String, Any?>>>) : Flow<List<Map<String, Any?>>> {

    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) {
        val flowCollector = JsonDecodingCollector(collector, reference)
        source.collect(flowCollector)
    }

}
