/*
 * Turns a flow of JSON strings into a flow of TMap lists by collecting the source through a map
 * collector that parses each string.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConversationNavFragmentMapFlow(
    private val flow: Flow<String>,
    private val type: TypeReference<List<TMap>>
) :
    Flow<List<TMap>> {
    override suspend fun collect(collector: FlowCollector<List<TMap>>) =
        flow.collect(ConversationNavFragmentMapCollector(collector, type))
}
