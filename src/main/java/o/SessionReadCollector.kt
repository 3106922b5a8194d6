package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

internal class SessionReadCollector(collector: FlowCollector<Any?>,
                                    reference: TypeReference<Any?>): FlowCollector<String> {
    override suspend fun emit(raw: String) {
        // Each raw string must be valid JSON; otherwise readValue throws out of emit and stops
        // collection.
        collector.emit(SessionSource.mapper.readValue(raw, reference))
    }

    val collector: FlowCollector<Any?> = collector
    val reference: TypeReference<Any?> = reference
}
