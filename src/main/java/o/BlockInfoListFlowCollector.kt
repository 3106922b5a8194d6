/*
 * Reads each upstream value as JSON text into T through the shared mapper and forwards the result;
 * a non-String value fails the cast.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class BlockInfoListFlowCollector<T>(private val collector: FlowCollector<T>, private val type: TypeReference<T>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit(ObjectMapperFactory.getMapper().readValue<T>(value as String, type))
    }
}
