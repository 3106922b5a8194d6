/*
 * Forwards the body of each received response to the wrapped collector, dropping both null
 * responses and null bodies.
 */
package com.prirero.android.models.ds

import kotlinx.coroutines.flow.FlowCollector
import o.ApiResponse

internal class ResponseBodyCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<ApiResponse?> {
    override suspend fun emit(value: ApiResponse?) {
        value?.body?.let { collector.emit(it) }
    }
}
