/*
 * Emits the loader's data source into the receiving collector as a list of maps.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<List<Map<String, Any?>>>.emitLoadedData(loader: SourceLoader,
                                                                  typeRef: TypeReference<List<Map<String, Any?>>>) {
    @Suppress("BlockingMethodInNonBlockingContext")
    val objectMapper = ObjectMapperFactory.getMapper()
    // convertValue reshapes the in-memory source object through typeRef without parsing any text;
    // a shape that doesn't fit the type throws, and nothing is emitted.
    emit(objectMapper.convertValue(loader.dataSource.source, typeRef))
}
