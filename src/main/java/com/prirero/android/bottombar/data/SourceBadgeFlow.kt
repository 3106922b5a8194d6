/*
 * Emits one Badge built from the loader's data source, with no network or cache access.
 */
package com.prirero.android.bottombar.data

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

/**
 * Decodes a badge from the source within a [com.prirero.android.models.ds.SourceLoader]'s dataSource
 */
class SourceBadgeFlow(private val loader: SourceLoader, private val typeRef: TypeReference<Badge>) {
    suspend operator fun invoke(collector: FlowCollector<Badge>) {
        // convertValue maps an object that has already been parsed into the Badge type instead of
        // parsing text, and it throws if the source does not fit that type.
        collector.emit(
            ObjectMapperFactory.getMapper().convertValue(loader.dataSource.source, typeRef)
        )
    }
}
