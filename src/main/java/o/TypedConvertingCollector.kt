/*
 * Performs the same conversion as ConvertingCollector: each emitted value is turned into
 * convertType by the shared Jackson mapper, and conversion failures propagate to the emitter.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory

import kotlinx.coroutines.flow.FlowCollector

class TypedConvertingCollector<T>(
    private val downstream: FlowCollector<Any?>,
    private val convertType: TypeReference<*>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(ObjectMapperFactory.getMapper().convertValue(value, convertType))
    }
}
