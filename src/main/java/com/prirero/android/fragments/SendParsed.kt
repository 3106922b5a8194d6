/*
 * Sends a GET request, converts the response value into T with convertValue and emits it once;
 * exceptions from sending or converting reach the caller.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import core.ApiClient

internal suspend inline fun <T> FlowCollector<T>.sendParsed(
    client: ApiClient,
    url: String,
    headers: Map<String, String>,
    debug: Boolean,
    reference: TypeReference<T>
) {
    val response = client.send(
        method = "GET",
        url = url,
        headers = headers,
        debug = debug
    )
    val parsed = ApiClient.objectMapper().convertValue(response, reference)
    emit(parsed)
}
