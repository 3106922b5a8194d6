/*
 * Decodes each incoming value, which must be a JSON string, into a Badge using the shared mapper
 * and passes it to the wrapped collector.
 */
package com.prirero.android.bottombar.data

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import com.prirero.android.utils.ObjectMapperFactory

@Suppress("UNCHECKED_CAST")
class BadgeDecodingCollector(private val collector: FlowCollector<Badge>, private val typeRef: TypeReference<Badge>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast fails on null or any non-string value, so upstream must supply body strings
        // only, as ResponseBodyCollector does.
        collector.emit(ObjectMapperFactory.getMapper().readValue(value as String, typeRef))
    }
}
