/*
 * Posts to a conversation, then reads the response back from the client's database as T rather
 * than using the request's return value. Rows are keyed by conversation id, the header map's hash
 * and the current event's appEIDPID, which is empty when no event is set.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import common.ApiClient

fun <T> conversationPostFlow(
    useCache: Boolean,
    client: ApiClient,
    conversationId: String,
    headers: Map<String, String>,
    typeRef: TypeReference<T>,
    params: Map<String, String>
): Flow<T> {
  return flow {
    // Any exception from sendRequest becomes null, which selects the one-shot path below.
    val result =
        runCatching { client.sendRequest("POST", conversationId, headers, params, useCache) }
            .getOrNull()

    // With caching on and a successful request, keep following the stored response;
    // otherwise emit the stored response once, if there is one.
    if (useCache && result != null) {
      val source =
          client.database
              .conversationDao()
              .observe(conversationId, headers.hashCode(), client.currentEvent?.appEIDPID.orEmpty())
              .distinctUntilChanged()

      // Equal consecutive rows are dropped before decoding, and decoding runs on the client's
      // dispatcher.
      return@flow emitAll(ConversationDecodeFlow(ConversationSourceFlow(source), typeRef).flowOn(client.dispatcher))
    }

    // A null from update completes the flow without emitting anything.
    val response =
        client.database
            .conversationDao()
            .update(conversationId, headers.hashCode(), client.currentEvent?.appEIDPID.orEmpty())
            ?: return@flow

    return@flow emit(ApiClient.objectMapper().readValue(response.body, typeRef))
  }
}
