package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import o.ApiClient

/**
 * Decodes each incoming JSON string with typeRef and forwards the result to collector.
 */
internal class ReadValueCollector<T>(
    val collector: FlowCollector<Any>,
    val typeRef: TypeReference<Any>,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        collector.emit(ApiClient.jsonMapper.readValue(value, typeRef))
    }
}
