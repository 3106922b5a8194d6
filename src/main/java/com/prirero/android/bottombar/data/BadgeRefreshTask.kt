/*
 * Triggers a GET for the endpoint so the loader can refresh its stored badge data; the response is
 * discarded.
 */
package com.prirero.android.bottombar.data

import common.ErrorLogger
import common.RemoteLoader

/**
 * Refreshes a badge's cached feed
 */
class BadgeRefreshTask(
    private val loader: RemoteLoader,
    private val endpoint: String,
    private val additionalHeaders: Map<String, Any>,
    private val cache: Boolean
) {
    suspend operator fun invoke() {
        try {
            // Sends no body, unlike BadgeLoader's POST, and passes the cache flag straight to the
            // loader.
            loader.load("GET", endpoint, additionalHeaders = additionalHeaders, cache = cache)
        } catch (e: Exception) {
            // Failures are logged and swallowed, so callers never see an exception from a refresh.
            ErrorLogger.logError(e)
        }
    }
}
