/*
 * Parses each incoming JSON string into a map using the given type reference, and forwards the map
 * to the wrapped collector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class SessionDecodeCollector(
    private val collector: FlowCollector<Map<String, Any>>,
    private val reference: TypeReference<Map<String, Any>>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // If parsing throws, the exception propagates and nothing reaches the downstream
        // collector.
        val decoded = ObjectMapperFactory.getMapper().readValue(value, reference)
        collector.emit(decoded)
    }
}
