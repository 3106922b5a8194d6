/*
 * Converts the loader's data-source value into the reference type with the mapper from
 * ObjectMapperFactory and emits that single result to the collector, with no request made.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

internal class BlocksNavSourceEmitter(
    private val loader: SourceLoader,
    private val reference: TypeReference<*>
) {
    suspend fun emitTo(collector: FlowCollector<Any?>) {
        collector.emit(ObjectMapperFactory.getMapper().convertValue(loader.dataSource.source, reference))
    }
}
