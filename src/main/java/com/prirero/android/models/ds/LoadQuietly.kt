package com.prirero.android.models.ds

import core.HttpClient
import core.Logger

// The response is discarded; failures are only logged.
internal suspend fun loadQuietly(client: HttpClient, endpoint: String, additionalHeaders: Map<String, String>?, cache: Boolean) {
    // Only Exception is caught, so any other Throwable still reaches the caller.
    try {
        client.request("GET", endpoint, additionalHeaders = additionalHeaders, cache = cache)
    } catch (e: Exception) {
        Logger.logError(e)
    }
}
