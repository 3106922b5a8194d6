package com.prirero.android.models.ds

import core.CachedResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that interprets cached response and sends the json to the next stack
 */
class ResponseTextCollector(private val collector: FlowCollector<String>) :
    FlowCollector<CachedResponse?> {
    /**
     * A null response, or one without json, is dropped instead of being forwarded downstream.
     */
    override suspend fun emit(value: CachedResponse?) {
        value?.responseJson?.also { collector.emit(it) }
    }
}
