package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each upstream string becomes one parsed value; a Jackson parse failure propagates and stops
 * collection. Parsing happens per collection, so each collect re-runs upstream and re-parses every
 * value.
 */
internal class JsonParsingFlow<T>(
    private val source: Flow<Any>,
    private val typeReference: TypeReference<T>
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(JsonParsingCollector(collector, typeReference))
    }
}
