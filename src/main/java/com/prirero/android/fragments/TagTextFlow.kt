/*
 * Exposes an upstream flow of cache entries as a flow of their JSON strings by collecting through
 * TagTextCollector.
 */
package com.prirero.android.fragments

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TagTextFlow(private val flow: Flow<Any?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(TagTextCollector(collector))
    }
}
