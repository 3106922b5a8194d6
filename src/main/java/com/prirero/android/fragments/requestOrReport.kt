/*
 * Sends a GET request, discards its result and passes any exception to an error handler without
 * rethrowing it.
 */
package com.prirero.android.fragments

import o.MapperSerializer
import o.extractError

/** Sends a GET request and reports any error. */
suspend fun MapperSerializer.requestOrReport(path: String,
                                             params: MutableMap<String, Any>,
                                             requiresLogin: Boolean) {
    // Only success or failure matters here; the return value is dropped.
    try {
        RemoteActionCompatParcelizer("GET", path, params = params, requiresLogin = requiresLogin)
    } catch (e: Exception) {
        // Every Exception subtype, cancellation included, ends up here.
        extractError.AudioAttributesCompatParcelizer(e)
    }
}
