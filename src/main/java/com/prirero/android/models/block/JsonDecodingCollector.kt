/*
 * Decodes each JSON string into the type described by typeRef and forwards it. loadBlockData wraps
 * each cached JSON stream in this collector.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import com.prirero.android.utils.ObjectMapperFactory

class JsonDecodingCollector<T>(
        private val collector: FlowCollector<T>,
        private val typeRef: TypeReference<*>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        collector.emit(ObjectMapperFactory.getMapper().readValue<Any>(value, typeRef as TypeReference<Any>) as T)
    }
}
