/*
 * Collector adapter that converts each incoming value to convertType with the shared Jackson
 * mapper and forwards the result downstream.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory

import kotlinx.coroutines.flow.FlowCollector

class ConvertingCollector<T>(private val downstream: FlowCollector<Any?>, private val convertType: TypeReference<*>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(ObjectMapperFactory.getMapper().convertValue(value, convertType))
    }
}
