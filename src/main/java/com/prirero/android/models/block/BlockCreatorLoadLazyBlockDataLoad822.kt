package com.prirero.android.models.block

import o.DBCachedResponse

class BlockCreatorLoadLazyBlockDataLoad822<T>(private val collector: kotlinx.coroutines.flow.FlowCollector<String>) : kotlinx.coroutines.flow.FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Forward the payload's JSON string; null payloads and null strings are skipped
        val jsonString = (value as DBCachedResponse?)?.responseJson
        if (jsonString != null) {
            collector.emit(jsonString)
        }
    }
}
