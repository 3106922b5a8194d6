package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

/**
 * Parses each emitted string as one JSON value of [reference]'s type with the shared mapper; parse
 * errors propagate to the collector.
 */
internal class JsonDecodingCollector<T>(
        private val collector: FlowCollector<T>,
        private val reference: TypeReference<T>
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        collector.emit(JsonStore.objectMapper().readValue(value, reference))
    }
}
