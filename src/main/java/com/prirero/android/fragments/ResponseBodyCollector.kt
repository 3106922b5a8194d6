/*
 * Forwards only non-null bodies to the wrapped string collector, so null responses and null bodies
 * are silently dropped.
 */
package com.prirero.android.fragments

import kotlinx.coroutines.flow.FlowCollector
import core.Response

class ResponseBodyCollector(private val collector: FlowCollector<String>) : FlowCollector<Response?> {

    override suspend fun emit(value: Response?) {
        val body = value?.body

        if (body != null) {
            collector.emit(body)
        }
    }
}
