/*
 * Parses each incoming JSON string into the given type with the shared mapper and emits the
 * result; a parse exception ends the collection.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

import common.ObjectMapperHolder

class ConversationNavFragmentMapCollector<T>(private val collector: FlowCollector<T>, private val type: TypeReference<T>) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        collector.emit(ObjectMapperHolder.mapper().readValue(value, type))
    }

}
