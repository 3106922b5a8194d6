/*
 * Builds a cold flow that, on each collection, converts the loader's current data source into T
 * with the shared mapper and emits exactly one value.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun <T> conversationConvertFlow(loader: SourceLoader, typeRef: TypeReference<T>): Flow<T> {
  return flow {
    emit(ObjectMapperFactory.getMapper().convertValue(loader.dataSource.source, typeRef))
  }
}
