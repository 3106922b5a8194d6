package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import core.HttpClient

internal class LoadParseCollector<T>(private val collector: FlowCollector<T>, private val typeRef: TypeReference<T>) : FlowCollector<String> {

    /**
     * Each string is parsed on its own, and invalid JSON throws out of emit.
     */
    override suspend fun emit(value: String) {
        val item = HttpClient.mapper().readValue(value, typeRef) as T
        collector.emit(item)
    }
}
