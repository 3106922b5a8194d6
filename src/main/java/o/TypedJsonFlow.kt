/*
 * Turns a flow of JSON strings into a flow of parsed lists of maps.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TypedJsonFlow(
        private val flow: Flow<Any?>,
        private val reference: TypeReference<List<Map<String, Any?>>>
) : Flow<List<Map<String, Any?>>> {
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) {
        // An upstream element that is not a String fails the cast inside TypedJsonParser.
        flow.collect(TypedJsonParser(collector, reference))
    }
}
