/*
 * Collects strings by parsing each one as JSON into the badge type and forwarding the result,
 * typed as a plain badge, to the wrapped collector.
 */
package com.prirero.android.bottombar.data

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import com.prirero.android.utils.ObjectMapperFactory

class BadgeParser<T : Badge>(
    private val collector: FlowCollector<Badge>,
    private val typeRef: TypeReference<T>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Malformed or mismatched text throws here, so the wrapped collector receives nothing.
        val mapped: T = ObjectMapperFactory.getMapper().readValue(value, typeRef)
        collector.emit(mapped)
    }
}
