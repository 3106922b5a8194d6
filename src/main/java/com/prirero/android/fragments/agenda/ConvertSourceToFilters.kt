/*
 * Converts the raw value in the filter source's dataSource into a list of filter categories using
 * the shared Jackson mapper, then emits that list to the collector once.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

suspend fun convertSourceToFilters(
    currentFilterSource: SourceLoader,
    reference: TypeReference<List<FilterCategory>>,
    collector: FlowCollector<List<FilterCategory>>
) {
    collector.emit(ObjectMapperFactory.getMapper().convertValue(currentFilterSource.dataSource.source, reference))
}
