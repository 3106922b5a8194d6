/*
 * Parses each incoming JSON string into the type described by typeRef with the shared mapper and
 * passes the result on. Jackson parse errors propagate out of emit.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import com.prirero.android.utils.ObjectMapperFactory

class DecodingCollector<T>(
        private val collector: FlowCollector<T>,
        private val typeRef: TypeReference<*>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Because T is erased, this cast never fails here, and a type mismatch shows up only where
        // the value is used.
        collector.emit(ObjectMapperFactory.getMapper().readValue<Any>(value, typeRef as TypeReference<Any>) as T)
    }
}
