/*
 * Sits between a string flow and a downstream collector, deserializing each string with the shared
 * mapper and given type reference, then passing the result on.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class ReadValueCollector<T>(
    private val collector: FlowCollector<Any?>,
    private val typeRef: TypeReference<Any?>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        (value as String)
            .readValue(ObjectMapperFactory.getMapper())
            .let {
                collector.emit(it)
            }
    }

    private fun String.readValue(mapper: ObjectMapper): Any? {
        // A JSON null payload yields null, emitted unchanged.
        return mapper.readValue(this, typeRef)
    }
}
