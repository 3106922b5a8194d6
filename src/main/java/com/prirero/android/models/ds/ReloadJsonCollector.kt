package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

/**
 * Simple class to automatically convert json into the object provided with typeRef
 */
class ReloadJsonCollector<T : Any>(private val collector: FlowCollector<T>, private val typeRef: TypeReference<T>) :
    FlowCollector<String> {
    /**
     * Each json string is parsed with typeRef, and a parse error is thrown into the emitting flow.
     */
    override suspend fun emit(value: String) {
        collector.emit(ObjectMapperFactory.getMapper().readValue(value, typeRef))
    }

}
