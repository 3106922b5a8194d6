package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Parsing happens per collection, so each collect re-runs upstream and re-parses every value.
 */
internal class JsonParsingFlow<T>(
    private val upstream: Flow<Any>,
    private val reference: TypeReference<T>
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(JsonParsingCollector(collector, reference))
    }
}
