/*
 * Converts the loader's data source object into a list of string-keyed maps with the shared
 * Jackson mapper and emits that single value into the given collector.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class ConvertSourceLambda(
    private val loader: SourceLoader,
    private val reference: TypeReference<List<Map<String, Any?>>>,
) {
    suspend fun collectInto(collector: FlowCollector<List<Map<String, Any?>>>) {
        // convertValue maps an already-built object rather than parsing text; a source that does
        // not fit the reference throws, and nothing is emitted.
        collector.emit(
            ObjectMapperFactory.getMapper().convertValue(
                loader.dataSource.source,
                reference,
            )
        )
    }
}
