/*
 * Sends a GET request with the given headers and flag, discards the response, and logs any
 * exception instead of rethrowing it.
 */
package com.prirero.android.fragments

import common.ApiClient
import common.log

internal class BlocksNavRequestLogger(
    private val client: ApiClient,
    private val url: String,
    private val headers: Map<*, *>,
    private val enabled: Boolean
) {
    suspend fun run() {
        try {
            client.request("GET", url, headers = headers, enabled = enabled)
        } catch (e: Exception) {
            e.log()
        }
    }
}
