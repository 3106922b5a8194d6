package com.prirero.android.fragments

import core.AppLog
import core.HttpClient
import kotlin.coroutines.cancellation.CancellationException

class GetRequest(private val client: HttpClient, private val url: String, private val headers: Map<*, *>, private val cache: Boolean) {

    suspend fun run() {
        try {
            // The third argument is left at its default value
            client.request("GET", url, params = headers, cache = cache)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other Exception is logged and swallowed; the response is discarded.
            AppLog.logError(e)
        }
    }
}
