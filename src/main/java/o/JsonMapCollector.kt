package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

/**
 * Parses each emitted JSON string into a map and passes it on to [collector].
 */
class JsonMapCollector(
    private val collector: FlowCollector<Map<String, Any?>>,
    private val typeReference: TypeReference<Map<String, Any?>>
) : FlowCollector<Any?> {
    /**
     * Throws if value is null or not a String, and Jackson throws if the string is not valid JSON
     * for the map type.
     */
    override suspend fun emit(value: Any?) = collector.emit(JacksonProvider.objectMapper().readValue(value as String, typeReference))
}
