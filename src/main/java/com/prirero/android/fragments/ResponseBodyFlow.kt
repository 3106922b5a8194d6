/*
 * Turns a flow of nullable responses into a flow of body strings by collecting through a
 * ResponseBodyCollector.
 */
package com.prirero.android.fragments

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import core.Response

class ResponseBodyFlow(
    private val flow: Flow<Response?>
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(ResponseBodyCollector(collector))
    }
}
