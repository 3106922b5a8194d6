package com.prirero.android.fragments

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.block.BlockInfo

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

import common.DataRepository

/**
 * Loads blocks from the data source and emits the first parsed list, or null
 */
class LoadBlocks(
    private val repository: DataRepository,
    private val path: String
) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        // Stays empty when no event is set, so the query then runs with an empty id.
        var eid = ""
        // The event is set late and may not be available yet
        val event: PrireRoEvent? = try {
            repository.event
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
        if (event != null) {
            eid = event.getAppEIDPID()
        }
        
        val blocksTypeRef = BlocksListTypeReference()

        val blocks = repository.database.dataSource().blocksFlow(path, 0, eid)
            .distinctUntilChanged()
        // Only the first parsed list is taken; null is emitted if the source completes without any
        // text.
        val result: List<BlockInfo<*, *>>? = ReadingFlow(TokenFlow(blocks), blocksTypeRef)
            .flowOn(repository.dispatcher)
            .firstOrNull()
        
        return collector.emit(result)
    }
}
