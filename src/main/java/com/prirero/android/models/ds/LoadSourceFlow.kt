/*
 * Turns a loader's in-memory source into one emitted value of the typeRef type.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class LoadSourceFlow(private val loader: SourceLoader, private val typeRef: TypeReference<Any>) {
    suspend operator fun invoke(collector: FlowCollector<Any>) {
        // convertValue maps the object without parsing text, and a conversion error is not caught
        // here.
        collector.emit(ObjectMapperFactory.getMapper().convertValue<Any>(loader.dataSource.source, typeRef))
    }
}
