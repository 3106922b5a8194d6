/*
 * Converts the loader's data source object into T and emits that single result to the collector.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun <T> loadAndEmit(
    collector: FlowCollector<T>,
    loader: SourceLoader,
    reference: TypeReference<T>
) {
    // convertValue maps an already-built object, so no text is parsed or fetched here.
    collector.emit(
        ObjectMapperFactory.getMapper().convertValue(loader.dataSource.source, reference)
    )
}
