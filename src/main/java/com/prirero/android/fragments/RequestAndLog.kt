/*
 * Issues a GET request only for its side effect and discards the response body.
 */
package com.prirero.android.fragments

import core.ApiClient
import core.ErrorLogger
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun requestAndLog(
    client: ApiClient,
    url: String,
    map: Map<String, Any?>,
    flag: Boolean
) {
    // Failures are only logged; the caller is not notified.
    try {
        client.request<String>("GET", url, null, map, flag)
    } catch (exc: CancellationException) {
        // Rethrown so that coroutine cancellation still stops the caller instead of being logged
        // as an error.
        throw exc
    } catch (exc: Exception) {
        ErrorLogger.logError(exc)
    }
}
