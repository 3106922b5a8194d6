/*
 * Turns a flow of JSON strings into a flow of map lists by collecting the source through a
 * TypeConvertingCollector, so each string is parsed only when collected, once per emission.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TypeConvertingFlow(
    private val source: Flow<String>,
    private val reference: TypeReference<List<Map<String, Any?>>>,
) : Flow<List<Map<String, Any?>>> {
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) {
        source.collect(TypeConvertingCollector(collector, reference))
    }
}
