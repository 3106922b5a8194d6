/*
 * Each collect call collects the source flow again, routing every element through a
 * SessionMapCollector built with the given type reference.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SessionMapFlow(
    private val flow: Flow<Any>,
    private val reference: TypeReference<Map<String, Any>>
) : Flow<Map<String, Any>> {
    override suspend fun collect(collector: FlowCollector<Map<String, Any>>) {
        flow.collect(SessionMapCollector(collector, reference))
    }
}
