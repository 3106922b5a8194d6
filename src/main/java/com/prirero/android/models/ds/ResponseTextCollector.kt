package com.prirero.android.models.ds

import o.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that interprets cached response and sends the json to the next stack
 */
class ResponseTextCollector(private val collector: FlowCollector<String>) :
    FlowCollector<DBCachedResponse?> {
    /**
     * A null response, or one without json, is dropped instead of being forwarded downstream.
     */
    override suspend fun emit(value: DBCachedResponse?) {
        value?.responseJson?.also { collector.emit(it) }
    }
}
