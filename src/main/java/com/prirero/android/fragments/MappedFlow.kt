/*
 * Wraps a flow of JSON strings as a flow of block lists; each collection collects the source
 * through a new MappedCollector that parses each string.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedFlow(private val source: Flow<String>, private val reference: TypeReference<List<BlockInfo<*, *>>>) :
    Flow<List<BlockInfo<*, *>>> {

    override suspend fun collect(collector: FlowCollector<List<BlockInfo<*, *>>>) {
        source.collect(MappedCollector(collector, reference))
    }
}
