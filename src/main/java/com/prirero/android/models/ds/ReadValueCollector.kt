/*
 * Wraps a downstream collector. Each JSON string it receives is parsed with the shared mapper into
 * typeRef's type, and the result is forwarded.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import com.prirero.android.utils.ObjectMapperFactory

internal class ReadValueCollector<T>(
    val collector: FlowCollector<Any>,
    val typeRef: TypeReference<Any>,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        collector.emit(ObjectMapperFactory.getMapper().readValue(value, typeRef))
    }
}
