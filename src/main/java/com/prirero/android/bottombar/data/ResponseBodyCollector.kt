/*
 * Unwraps RemoteResponse values and forwards only their non-null bodies downstream.
 */
package com.prirero.android.bottombar.data

import kotlinx.coroutines.flow.FlowCollector
import common.RemoteResponse

@Suppress("UNCHECKED_CAST")
class ResponseBodyCollector(private val collector: FlowCollector<String?>) :
    FlowCollector<Any?> {
    /**
     * Null responses and null bodies are skipped; a non-null value of any other type fails the
     * cast.
     */
    override suspend fun emit(value: Any?) {
        (value as RemoteResponse?)?.body?.let { collector.emit(it) }
    }
}
