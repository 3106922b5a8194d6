/*
 * Wraps a flow of JSON strings as a flow of map lists, parsing each upstream string with the
 * shared Jackson mapper only while a collector is collecting.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import o.ObjectMapperHolder

class BookmarkMapFlow(
    private val flow: Flow<String?>,
    private val reference: TypeReference<List<Map<String, Any?>>>,
) : Flow<List<Map<String, Any?>>> {

    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) {
        flow.collect {
            // A parse exception is not caught here, so it ends the collection.
            val maps = ObjectMapperHolder.mapper.readValue(it, reference)
            collector.emit(maps)
        }
    }
}
