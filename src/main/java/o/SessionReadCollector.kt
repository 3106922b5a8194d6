/*
 * Collects raw JSON strings, parses each with ObjectMapperFactory's mapper rather than
 * SessionSource.mapper into the reference type, and re-emits the result to the wrapped collector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

internal class SessionReadCollector(collector: FlowCollector<Any?>,
                                    reference: TypeReference<Any?>): FlowCollector<String> {
    override suspend fun emit(raw: String) {
        collector.emit(ObjectMapperFactory.getMapper().readValue(raw, reference))
    }

    val collector: FlowCollector<Any?> = collector
    val reference: TypeReference<Any?> = reference
}
