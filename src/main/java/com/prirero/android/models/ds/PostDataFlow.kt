package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import core.ApiClient
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull

/**
 * Flow body for POST requests to the API. When cache is set and the request succeeds, the cached response keeps
 * being emitted as it changes; otherwise the cached response is emitted once, if there is one
 */
class PostDataFlow(
    private val cache: Boolean,
    private val apiClient: ApiClient,
    private val endpoint: String,
    private val bodyWithRequiredParams: Map<String, Any>,
    private val typeRef: TypeReference<Any>,
    private val additionalHeaders: Map<String, String>
) {
    suspend operator fun invoke(collector: FlowCollector<Any>) {
        // A failed request is treated as no response
        val response = runCatching {
            apiClient.request("POST", endpoint, bodyWithRequiredParams, additionalHeaders, cache)
        }.getOrNull()
        // Logged-out requests use an empty session id, so cached responses are keyed by session as
        // well as endpoint and body hash.
        val currentSessionId = if (apiClient.isLoggedIn()) apiClient.currentSession().appEIDPID else ""
        // Live observation only starts after a successful cached request; otherwise the cache is
        // read once.
        if (cache && response != null) {
            // Repeated identical rows are skipped, and missing rows or rows without json are
            // dropped.
            val responseJson = apiClient.database().responseDao()
                .observe(endpoint, bodyWithRequiredParams.hashCode(), currentSessionId)
                .distinctUntilChanged()
                .mapNotNull { it?.responseJson }
            // Json parsing runs on the client dispatcher.
            collector.emitAll(
                flow<Any> { responseJson.collect(ReadJsonCollector(this, typeRef)) }
                    .flowOn(apiClient.dispatcher)
            )
        } else {
            apiClient.database().responseDao()
                .get(endpoint, bodyWithRequiredParams.hashCode(), currentSessionId)?.also {
                    val readJsonCollector = ApiClient.jsonMapper().readValue<Any>(it.responseJson, typeRef)
                    collector.emit(readJsonCollector)
                }
        }
    }
}
