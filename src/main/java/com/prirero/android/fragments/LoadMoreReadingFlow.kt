/*
 * Wraps a flow of JSON strings so each element is parsed into a BlockInfo list with the given type
 * reference.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that reads BlockInfo list for loading more blocks
 */
class LoadMoreReadingFlow(
    private val flow: kotlinx.coroutines.flow.Flow<Any?>,
    private val reference: TypeReference<*>
) : kotlinx.coroutines.flow.Flow<List<BlockInfo<*, *>>> {
    override suspend fun collect(collector: FlowCollector<List<BlockInfo<*, *>>>) {
        // Each collect re-collects upstream; parse failures propagate to the caller.
        return flow.collect(LoadMoreReadingCollector(collector, reference))
    }
}
