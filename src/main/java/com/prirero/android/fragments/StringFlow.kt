/*
 * Turns a stream of nullable JSON entries into their JSON text, skipping any entry that carries
 * none.
 */
package com.prirero.android.fragments

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import o.JsonEntry

class StringFlow(private val flow: Flow<JsonEntry?>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) =
        flow.collect(StringMappingCollector(collector))
}
