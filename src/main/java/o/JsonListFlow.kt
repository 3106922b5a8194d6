/*
 * Adapts a flow of JSON strings into a flow of decoded lists of maps, parsing each string only
 * when collected, through JsonDecodingCollector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class JsonListFlow(
        private val flow: Flow<String?>,
        private val reference: TypeReference<List<Map<String, Any?>>>
) : Flow<List<Map<String, Any?>>> {
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) {
        flow.collect(JsonDecodingCollector(collector, reference))
    }
}
