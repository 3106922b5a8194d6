/*
 * Converts each incoming value to the target type with the shared ObjectMapper and emits the
 * result downstream.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class JsonConvertingCollector<T>(
    private val collector: FlowCollector<T>,
    private val reference: TypeReference<T>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // A value that cannot be mapped onto the type makes convertValue throw out of emit.
        val userType = EventStore.objectMapper()
            .convertValue(value, reference)
        collector.emit(userType)
    }
}
