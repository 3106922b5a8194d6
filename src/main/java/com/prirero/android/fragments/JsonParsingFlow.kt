package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each upstream string becomes one parsed list; a Jackson parse failure propagates and stops
 * collection.
 */
internal class JsonParsingFlow(
    private val source: Flow<String>,
    private val typeReference: TypeReference<List<Map<String, Any>>>
) : Flow<List<Map<String, Any>>> {
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any>>>) {
        source.collect(JsonParsingCollector(collector, typeReference))
    }
}
