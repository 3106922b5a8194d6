/*
 * Lets a caller trigger a GET, optionally served from cache, without receiving the body.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

internal class SessionFetchAndLog(source: SessionSource,
                                  url: String,
                                  params: Map<String, Any?>,
                                  useCache: Boolean) {
    // Nothing is emitted; the response is only fetched and failures are reported.
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        try {
            source.request("GET", url, params = params, useCache = useCache)
        } catch (e: Exception) {
            // Once the failure is reported, invoke returns normally, so the caller sees no
            // exception.
            e.report()
        }
    }

    val source: SessionSource = source
    val url: String = url
    val params: Map<String, Any?> = params
    val useCache: Boolean = useCache
}
