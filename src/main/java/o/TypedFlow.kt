/*
 * Wraps an untyped flow so that, on each collection, every value is converted to T through
 * TypedFlowCollector using the given type reference.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TypedFlow<T>(private val flow: Flow<Any?>, private val type: TypeReference<T>) :
    Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        flow.collect(TypedFlowCollector(collector, type))
    }
}
