/*
 * Parses each incoming JSON string into T with the shared mapper from ObjectMapperFactory and
 * forwards the result downstream. Parse errors propagate to the collecting flow.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference

import com.prirero.android.utils.ObjectMapperFactory

class BlockCreatorLoadLazyBlockDataLoad832<T>(private val collector: kotlinx.coroutines.flow.FlowCollector<T>, private val typeRef: TypeReference<T>) : kotlinx.coroutines.flow.FlowCollector<String> {
    override suspend fun emit(value: String) {
        val blockContent: T = ObjectMapperFactory.getMapper().readValue(value, typeRef)
        collector.emit(blockContent)
    }
}
