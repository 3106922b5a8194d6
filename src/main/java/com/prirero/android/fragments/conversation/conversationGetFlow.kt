/*
 * Exposes a conversation GET as a cold flow: each collection fetches again, converts the result
 * into T and emits one value.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import common.ApiClient

fun <T> conversationGetFlow(
    client: ApiClient,
    conversationId: String,
    headers: Map<String, String>,
    useCache: Boolean,
    typeRef: TypeReference<T>
): Flow<T> {
  return flow {
        // Exceptions from fetch or convertValue are not caught here and reach the collector.
        val result = client.fetch("GET", conversationId, headers = headers, useCache = useCache)
        return@flow emit(ApiClient.objectMapper().convertValue(result, typeRef))
      }
}
