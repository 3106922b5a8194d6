/*
 * Turns a flow of JSON strings into maps by collecting the upstream through ObjectMapCollector, so
 * each collect call starts a new upstream collection.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** `Flow<String>` -> `Flow<Map<String, Any>>` mit `map { read(it) }` */
class ObjectMapFlow(
    private val upstream: Flow<String>,
    private val reference: TypeReference<*>,
) : Flow<Map<String, Any>> {
    override suspend fun collect(collector: FlowCollector<Map<String, Any>>) {
        upstream.collect(ObjectMapCollector(collector, reference))
    }
}
