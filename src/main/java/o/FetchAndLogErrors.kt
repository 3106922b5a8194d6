/*
 * Sends a GET request only for its effect and emits no value to the collector.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

class FetchAndLogErrors(
    private val client: RequestClient,
    private val path: String,
    private val headers: Map<String, String>,
    private val enabled: Boolean
) {

    suspend operator fun FlowCollector<Any?>.invoke() {
        try {
            client.request("GET", path, params = headers, enabled = enabled)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }
}
