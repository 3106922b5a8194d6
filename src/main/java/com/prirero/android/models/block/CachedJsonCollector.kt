package com.prirero.android.models.block

import kotlinx.coroutines.flow.FlowCollector
import core.CachedResponse

class CachedJsonCollector<T>(
    private val collector: FlowCollector<String>
) : FlowCollector<CachedResponse?> {
    /**
     * Null responses and responses without JSON are dropped, so downstream sees only strings.
     */
    override suspend fun emit(value: CachedResponse?) {
        value?.json()?.let { collector.emit(it) }
    }
}
