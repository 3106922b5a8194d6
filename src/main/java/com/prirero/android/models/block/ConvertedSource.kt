/*
 * Converts a loader's in-memory source object into the type described by typeRef using the shared
 * Jackson mapper, then emits it downstream without any string parsing.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Any?>.emitConvertedSource(
    loader: SourceLoader,
    typeRef: TypeReference<*>
) {
    emit(
        ObjectMapperFactory.getMapper()
            .convertValue(loader.dataSource.source, typeRef)
    )
}
