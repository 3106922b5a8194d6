package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

/**
 * Parses each emitted string as one JSON list with the shared mapper; parse errors propagate to
 * the collector.
 */
internal class JsonDecodingCollector<T>(
        private val collector: FlowCollector<List<T>>,
        private val reference: TypeReference<List<T>>
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        collector.emit(JsonStore.objectMapper().readValue(value, reference))
    }
}
