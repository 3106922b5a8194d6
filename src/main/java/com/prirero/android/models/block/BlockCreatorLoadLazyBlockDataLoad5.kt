/*
 * Sends a GET request to the endpoint with the given headers and cache flag, discards the
 * response, and hands any exception to ErrorReporter instead of rethrowing it.
 */
package com.prirero.android.models.block

import core.ApiClient
import core.ErrorReporter

class BlockCreatorLoadLazyBlockDataLoad5(
    private val client: ApiClient,
    private val endpoint: String,
    private val additionalHeaders: Map<String, String>?,
    private val cache: Boolean
) {
    suspend operator fun invoke() {
        try {
            client.request("GET", endpoint, additionalHeaders = additionalHeaders, cache = cache)
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }

    }
}
