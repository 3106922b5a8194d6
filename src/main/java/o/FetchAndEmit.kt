/*
 * GETs a URL, parses the JSON body with the given type reference and emits the result.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

suspend fun <T : Any?> FlowCollector<T>.fetchAndEmit(client: RequestClient, url: String, headers: Map<String, String>, isMain: Boolean, reference: TypeReference<*>) {
    val json = client.request(
        method = "GET",
        url = url,
        headers = headers,
        isMainThread = isMain
    ) as String

    // Unchecked cast: a wrong reference type fails only where the emitted value is used.
    @Suppress("UNCHECKED_CAST") val typed = RequestClient.objectMapper().readValue(json, reference) as T
    emit(typed)
}
