/*
 * Parses values like FilterReadingCollector, but accepts any type and casts each value to a
 * nullable String first.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import o.AesCmacKeyFormatBuilder

class FilterReadingCollectorAlt<T>(private val collector: FlowCollector<T?>, private val typeRef: TypeReference<T>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A non-string value throws ClassCastException before parsing.
        collector.emit(AesCmacKeyFormatBuilder.objectMapper.readValue(value as String?, typeRef))
    }
}
