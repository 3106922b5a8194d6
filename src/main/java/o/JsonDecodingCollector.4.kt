package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class JsonDecodingCollector<T>(
    private val collector: FlowCollector<T>,
    private val reference: TypeReference<T>
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // Parse failures from readValue propagate through emit, stopping the whole flow.
        val decoded = EventStore.objectMapper()
            .readValue(value, reference)
        collector.emit(decoded)
    }
}
