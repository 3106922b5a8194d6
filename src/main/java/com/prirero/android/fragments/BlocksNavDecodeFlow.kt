package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Parses each string from the wrapped flow into the reference type and passes the result
 * downstream.
 */
internal class BlocksNavDecodeFlow(
    private val flow: Flow<Any?>,
    private val reference: TypeReference<*>
) : Flow<List<BlockInfo<*, *>>> {
    // The decoded values are typed by the reference, so the collector is widened here.
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<List<BlockInfo<*, *>>>) {
        flow.collect(BlocksNavDecodeCollector(collector as FlowCollector<Any?>, reference))
    }
}
