/*
 * Sends a GET request for the path and emits its result once, converted to the referenced type.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class FetchAndEmitJson(
    private val client: RequestClient,
    private val path: String,
    private val headers: Map<String, String>,
    private val enabled: Boolean,
    private val reference: TypeReference<*>
) {

    suspend operator fun FlowCollector<Any?>.invoke() {
        emit(
            RequestClient.mapper().convertValue(
                client.request("GET", path, params = headers, enabled = enabled), reference
            )
        )
    }
}
