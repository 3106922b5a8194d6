package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import core.ApiClient

class JsonDecodingCollector<T>(
        private val collector: FlowCollector<T>,
        private val typeRef: TypeReference<*>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // The cast is unchecked, so typeRef must describe T; parse errors propagate out of emit.
        collector.emit(ApiClient.mapper().readValue<Any>(value, typeRef) as T)
    }
}
