/*
 * Turns a flow of JSON strings into a flow of maps. Collecting it collects the wrapped string flow
 * through Collector, which parses each string with SessionSource.mapper and passes the map
 * downstream.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MapValueFlow(flow: Flow<String>, reference: TypeReference<Map<String, Any?>>): Flow<Map<String, Any?>> {
    override suspend fun collect(collector: FlowCollector<Map<String, Any?>>) {
        // with(flow) makes collect run on the wrapped flow and not on this one.
        with(flow) {
            collect(Collector(collector, reference))
        }
    }

    val flow: Flow<String> = flow
    val reference: TypeReference<Map<String, Any?>> = reference

    private class Collector(collector: FlowCollector<Map<String, Any?>>, reference: TypeReference<Map<String, Any?>>): FlowCollector<String> {
        override suspend fun emit(src: String) {
            // If a string is not valid JSON, readValue throws and collection of both flows ends.
            collector.emit(SessionSource.mapper.readValue(src, reference))
        }

        val collector: FlowCollector<Map<String, Any?>> = collector
        val reference: TypeReference<Map<String, Any?>> = reference
    }
}
