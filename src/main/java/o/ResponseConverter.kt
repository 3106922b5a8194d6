/*
 * Performs one GET request for the key and params and emits the response converted to the target
 * type; request failures are not caught here and propagate to the collector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class ResponseConverter(
    private val client: ApiClient,
    private val key: String,
    private val params: Map<*, *>,
    private val refresh: Boolean,
    private val typeRef: TypeReference<Any?>
) {
    suspend operator fun FlowCollector<Any?>.invoke() {
        client.request(
            method = "GET",
            path = key,
            params = params,
            refresh = refresh
        ).let { s ->
            ApiClient
                .mapper()
                .convertValue(s, typeRef)
                .let { emit(it) }
        }
    }
}
