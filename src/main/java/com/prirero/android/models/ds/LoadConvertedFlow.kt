/*
 * Emits one value: the loader's data source converted into typeRef's type, with the conversion
 * done only when the flow is collected.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.flow

internal fun loadConvertedFlow(
    loader: SourceLoader,
    typeRef: TypeReference<Any>
) = flow {
    emit(ObjectMapperFactory.getMapper().convertValue(loader.dataSource.source, typeRef))
}
