/*
 * Runs a conversation GET only for its side effects, discarding the result and passing any caught
 * Exception to the error logger instead of rethrowing.
 */
package com.prirero.android.fragments.conversation

import common.ApiClient
import shared.ErrorLogger

suspend fun conversationGetLoad(
    client: ApiClient,
    conversationId: String,
    headers: Map<String, String>,
    useCache: Boolean
) {
  try {
    client.fetch("GET", conversationId, headers = headers, useCache = useCache)
  } catch (error: Exception) {
    ErrorLogger.logError(error)
  }
}
