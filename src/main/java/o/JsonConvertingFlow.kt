/*
 * Wraps an untyped flow so that, when collected, each element is converted into a list of
 * string-keyed maps.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JsonConvertingFlow(
    private val flow: Flow<Any?>,
    private val reference: TypeReference<List<Map<String, Any?>>>
) : Flow<List<Map<String, Any?>>> {

    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) {
        // The source is collected again for every collector, each element going through
        // JsonConvertingCollector with the list token.
        flow.collect(JsonConvertingCollector(collector, reference))
    }
}
