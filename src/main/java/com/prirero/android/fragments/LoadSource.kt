/*
 * Converts the in-memory source value of the loader's data source into a list of blocks with
 * convertValue, which maps an object rather than parsing text, and emits that list once.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun FlowCollector<List<BlockInfo<*, *>>>.loadSource(
    loader: SourceLoader,
    reference: TypeReference<List<BlockInfo<*, *>>>
) {
    val blockList = ObjectMapperFactory.getMapper()
        .convertValue<List<BlockInfo<*, *>>>(
            loader.dataSource.source,
            reference
        )
    emit(blockList)
}
