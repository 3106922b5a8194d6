/*
 * Parses each incoming JSON string into a block list using Requester.mapper and the given type
 * reference, then emits it downstream; malformed JSON throws from emit.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.FlowCollector
import common.Requester

class JsonCollector(
    private val collector: FlowCollector<List<BlockInfo<*, *>>>,
    private val reference: TypeReference<List<BlockInfo<*, *>>>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val blocks = Requester.mapper.readValue<List<BlockInfo<*, *>>>(value, reference)
        collector.emit(blocks)
    }
}
