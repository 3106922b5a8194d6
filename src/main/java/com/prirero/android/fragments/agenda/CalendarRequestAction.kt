/*
 * Sends a GET to the endpoint with the given headers and cache flag. The response is discarded and
 * the collector never receives a value. Any exception is reported rather than rethrown, so the
 * caller's flow completes normally.
 */
package com.prirero.android.fragments.agenda

import com.prirero.android.models.agenda.CalendarInfo
import kotlinx.coroutines.flow.FlowCollector
import o.ApiClient
import o.ErrorReporter

internal class CalendarRequestAction(
    private val client: ApiClient,
    private val endpoint: String,
    private val headers: Map<String, String>?,
    private val cache: Boolean
) {

    suspend operator fun invoke(collector: FlowCollector<CalendarInfo>) {
        try {
            // The request body keeps its default value
            client.request("GET", endpoint, additionalHeaders = headers, cache = cache)
        } catch (exc: Exception) {
            ErrorReporter.report(exc)
        }
    }
}
