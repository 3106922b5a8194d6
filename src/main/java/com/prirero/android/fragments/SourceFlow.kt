/*
 * A flow that emits exactly one value when collected: the loader's data source converted to T by
 * the shared mapper.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SourceFlow<T>(
    private val loader: SourceLoader,
    private val reference: TypeReference<T>
) : Flow<T?> {

    override suspend fun collect(collector: FlowCollector<T?>) {
        // The conversion runs on every collection, so each collector gets the source as it is
        // then.
        collector.emit(ObjectMapperFactory.getMapper().convertValue(loader.dataSource.source, reference))
    }
}
