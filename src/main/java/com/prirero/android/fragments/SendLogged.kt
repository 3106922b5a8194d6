/*
 * Sends a GET request through the receiver, discards the result and logs any exception instead of
 * rethrowing.
 */
package com.prirero.android.fragments

import core.ApiClient
import core.Logger

internal suspend inline fun ApiClient.sendLogged(
    url: String,
    headers: Map<String, String>,
    debug: Boolean
) {
    try {
        send(method = "GET", url = url, headers = headers, debug = debug)
    } catch (e: Exception) {
        Logger.log(e)
    }
}
