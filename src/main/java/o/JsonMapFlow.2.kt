package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps a flow of JSON strings and emits each of them deserialized as a Map<String, Any?>.
 */
class JsonMapFlow(
    private val upstream: Flow<Any?>,
    private val reference: TypeReference<Map<String, Any?>>
) : Flow<Map<String, Any?>> {
    override suspend fun collect(collector: FlowCollector<Map<String, Any?>>) {
        // Each collect call collects upstream again with a new wrapper, so every collector gets
        // its own parse of every string.
        upstream.collect(JsonMapCollector(collector, reference))
    }
}
