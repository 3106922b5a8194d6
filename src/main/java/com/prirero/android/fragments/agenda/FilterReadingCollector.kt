/*
 * Lets a collector of parsed values accept strings, parsing each one with the shared Jackson
 * mapper before passing it downstream.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import o.AesCmacKeyFormatBuilder

class FilterReadingCollector<T>(private val collector: FlowCollector<T?>, private val typeRef: TypeReference<T>) :
    FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        collector.emit(AesCmacKeyFormatBuilder.objectMapper.readValue(value, typeRef))
    }
}
