package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class JsonDecodingCollector<T>(private val collector: FlowCollector<T>, private val typeReference: TypeReference<T>) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Each string is decoded with the shared mapper; a Jackson parse failure throws and ends
        // collection.
        collector.emit(EventScope.mapper().readValue(value, typeReference))
    }
}
