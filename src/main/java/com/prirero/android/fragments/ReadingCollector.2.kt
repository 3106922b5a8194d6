package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.FlowCollector
import core.HttpClient

class ReadingCollector(
    private val collector: FlowCollector<List<BlockInfo<*, *>>>,
    private val reference: TypeReference<List<BlockInfo<*, *>>>
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // Each string is parsed into one block list and forwarded; a parse failure propagates and
        // ends collection.
        val blocks = HttpClient.mapper().readValue(value, reference)
        collector.emit(blocks)
    }
}
