/*
 * Maps a flow of JSON strings to a flow of parsed lists by wrapping each downstream collector in
 * Collector2, and nothing runs until collect is called.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ListNavFragmentLoad8Flow2(
    private val upstream: Flow<String>,
    private val typeRef: TypeReference<List<Map<String, Any>>>
) : Flow<List<Map<String, Any>>> {
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any>>>) {
        upstream.collect(ListNavFragmentLoad8Collector2(collector, typeRef))
    }
}
