/*
 * Wraps a downstream collector so each upstream value is parsed as JSON before being passed on, as
 * ObjectMapFlow does during collection.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

/** Parst einkommendes JSON-`String` -> `Map<String, Any>` */
class ObjectMapCollector<T>(
    private val collector: FlowCollector<Map<String, Any>>,
    private val reference: TypeReference<*>
) : FlowCollector<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        // Throws ClassCastException if the upstream emits anything but a String.
        val json = value as String
        val map = RequestClient.objectMapper().readValue(json, reference) as Map<String, Any>
        collector.emit(map)
    }
}
