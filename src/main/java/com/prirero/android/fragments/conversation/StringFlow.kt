package com.prirero.android.fragments.conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes the source's values on through a StringFlowCollector.
class StringFlow(private val source: Flow<String>) : Flow<String> {

    /**
     * Each collect wraps the downstream collector anew, so separate collections share no
     * collector.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        val flowCollector = StringFlowCollector(collector)
        source.collect(flowCollector)
    }
}
