/*
 * Loads a block from a POST endpoint and emits it as T through one of three paths. With caching on
 * and a successful request, it observes the cache row keyed by endpoint, body hash and EID, and
 * decodes each distinct JSON value on the API dispatcher. Without caching, it decodes the network
 * reply directly. If the request throws, it does a single cache lookup and emits nothing when no
 * row is found.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import core.ApiClient

private suspend fun <T> FlowCollector<T>.loadBlockData(
    cache: Boolean,
    api: ApiClient,
    endpoint: String,
    bodyWithRequiredParams: Map<String, Any>,
    typeRef: TypeReference<*>,
    additionalHeaders: Map<String, Any>
) {
    // Any exception thrown by the request becomes null, which routes control to the cache fallback
    // branch.
    val responseJson: String? = kotlin.runCatching {
        api.request(
            "POST",
            endpoint,
            bodyWithRequiredParams,
            additionalHeaders,
            cache
        )
    }.getOrNull()

    if (cache && responseJson != null) {
        // Fetch from db, flow will yield when data in db appears
        val requestHash = bodyWithRequiredParams.hashCode()
        val eid = if (api.isLoggedIn()) {
            api.session().appEIDPID
        } else {
            ""
        }
        val cachedResponses = api.database().responseCache()
            .observe(endpoint, requestHash, eid)
            .distinctUntilChanged()
        val responseJsons = flow<String> {
            cachedResponses.collect(CachedJsonCollector<String>(this))
        }
        emitAll(
            flow<T> {
                responseJsons.collect(
                    JsonDecodingCollector(
                        this,
                        typeRef
                    )
                )
            }.flowOn(api.dispatcher())
        )
    } else if (!cache && responseJson != null) {
        emit(ApiClient.mapper().readValue(responseJson, typeRef))
    } else {
        val cachedResponse = (if (api.isLoggedIn()) {
            api.session().appEIDPID
        } else {
            ""
        }).let { eid ->
            api.database().responseCache()
                .fetch(endpoint, bodyWithRequiredParams.hashCode(), eid)
        }
        cachedResponse?.let {
            emit(ApiClient.mapper().readValue(cachedResponse.json(), typeRef))
        }
    }
}
