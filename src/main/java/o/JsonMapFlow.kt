/*
 * Collects the upstream string flow through a JsonDecodingCollector that wraps the downstream
 * collector and reference; nothing runs until collect is called.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JsonMapFlow(
    private val flow: Flow<String?>,
    private val reference: TypeReference<Map<String, Any?>>
) : Flow<Map<String, Any?>> {
    override suspend fun collect(collector: FlowCollector<Map<String, Any?>>) {
        flow.collect(JsonDecodingCollector(collector, reference))
    }
}
