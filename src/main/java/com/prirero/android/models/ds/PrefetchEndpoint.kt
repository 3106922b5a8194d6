/*
 * The flow never emits. It only performs a GET and discards the response, logging any Exception
 * instead of passing it to the collector.
 */
package com.prirero.android.models.ds

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import o.ApiClient
import o.ErrorLogger

internal fun prefetchEndpoint(
    client: ApiClient,
    endpoint: String,
    additionalHeaders: Map<*, *>,
    cache: Boolean,
): Flow<Any> = flow {
    try {
        client.request("GET", endpoint, additionalHeaders = additionalHeaders, cache = cache)
    } catch (e: Exception) {
        ErrorLogger.log(e)
    }
}
