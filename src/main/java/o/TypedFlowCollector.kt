/*
 * Converts each upstream value to T with the shared mapper's convertValue and then forwards it
 * downstream. Unlike BlockInfoListFlowCollector, it does not read the value as JSON text, and a
 * failed conversion throws before emitting.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class TypedFlowCollector<T>(private val collector: FlowCollector<T>, private val type: TypeReference<T>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        ObjectMapperFactory.getMapper().convertValue(value, type).also { typedValue ->
            collector.emit(typedValue)
        }
    }
}
