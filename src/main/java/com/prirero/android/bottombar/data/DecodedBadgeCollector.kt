/*
 * Turns each incoming JSON body string into a Badge with the shared mapper and forwards it to the
 * wrapped collector.
 */
package com.prirero.android.bottombar.data

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import com.prirero.android.utils.ObjectMapperFactory

/**
 * Decodes a badge from a body string
 */
class DecodedBadgeCollector(
    private val collector: FlowCollector<Badge>,
    private val typeRef: TypeReference<Badge>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Null or non-string values fail the cast, and malformed JSON makes readValue throw.
        collector.emit(ObjectMapperFactory.getMapper().readValue(value as String, typeRef))
    }
}
