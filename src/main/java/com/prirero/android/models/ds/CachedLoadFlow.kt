/*
 * Returns a cold flow that POSTs the request and then serves decoded JSON from the client's cache
 * store. After a successful send with caching on, it keeps observing the stored entry. Otherwise
 * it reads the entry once and emits nothing if there is none.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import o.ApiClient

internal fun cachedLoadFlow(
    cache: Boolean,
    client: ApiClient,
    endpoint: String,
    bodyWithRequiredParams: Map<*, *>,
    typeRef: TypeReference<Any>,
    additionalHeaders: Map<*, *>
): Flow<Any> = flow<Any> {
    // The send result is never decoded here; it only decides which branch runs below.
    val response = try {
        client.send("POST", endpoint, bodyWithRequiredParams, additionalHeaders, cache)
    } catch (e: Throwable) {
        null // continue to cache fallback behavior
    }

    if (cache && response != null) {
        // Cache entries are keyed by endpoint, body hash and user id, with an empty id when logged
        // out.
        val userId = if (client.isLoggedIn()) client.currentUser.appEIDPID else ""
        val reference = typeRef
        // Observe the stored response for this request and decode each change
        client.http.cacheStore
            .observe(endpoint, bodyWithRequiredParams.hashCode(), userId)
            .distinctUntilChanged()
            .mapNotNull { it?.body }
            .map { ApiClient.jsonMapper.readValue(it, reference) }
            .flowOn(client.ioContext)
            .let { emitAll(it) }
    } else {
        val userId = if (client.isLoggedIn()) client.currentUser.appEIDPID else ""
        // This uses the same key as the observe branch, so a fallback read finds what an earlier
        // cached send stored.
        val cached = client.http.cacheStore.fetch(endpoint, bodyWithRequiredParams.hashCode(), userId)
        if (cached != null) {
            emit(
                ApiClient.jsonMapper
                    .readValue(cached.body, typeRef)
            )
        }
    }
}
