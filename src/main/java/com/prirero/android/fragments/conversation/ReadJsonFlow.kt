/*
 * Decoding flow over a string source. On each collect, it routes every source string through a
 * ReadJsonCollector, so downstream receives parsed lists of maps in source order.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadJsonFlow constructor(private val source: Flow<String>,
                               private val ref: TypeReference<List<Map<String, Any?>>>) : Flow<List<Map<String, Any?>>> {

    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) {
        val another = ReadJsonCollector(collector, ref)
        source.collect(another)
    }

}
