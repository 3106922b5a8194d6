/*
 * Runs one GET through SessionSource.request, treats the body as a String, decodes it with
 * SessionSource.mapper into the reference type and emits that single value.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

internal class SessionFetchAndDecode(source: SessionSource,
                                     url: String,
                                     params: Map<String, Any?>,
                                     useCache: Boolean,
                                     reference: TypeReference<Any?>) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        // If the result is not a String, the cast throws ClassCastException before anything is
        // emitted.
        val body = source.request("GET", url, params = params, useCache = useCache) as String
        collector.emit(SessionSource.mapper.readValue(body, reference))
    }

    val source: SessionSource = source
    val url: String = url
    val params: Map<String, Any?> = params
    val useCache: Boolean = useCache
    val reference: TypeReference<Any?> = reference
}
