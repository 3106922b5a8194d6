package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class JsonDecodingCollector<T>(
    private val collector: FlowCollector<T>,
    private val reference: TypeReference<T>
) : FlowCollector<String?> {
    /**
     * Decoding failures are not caught here and end the collection.
     */
    override suspend fun emit(value: String?) {
        collector.emit(SessionApi.jsonHelper.readValue(value, reference))
    }
}
