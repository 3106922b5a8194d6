/*
 * Sends a GET to the endpoint and drops the result, so the collector never receives a value.
 */
package com.prirero.android.fragments.agenda

import kotlinx.coroutines.flow.FlowCollector
import o.AesCmacKeyFormatBuilder
import o.putNull_native

class FilterFetchLambda(
    private val builder: AesCmacKeyFormatBuilder,
    private val endpoint: String,
    private val additionalHeaders: Map<String, String>,
    private val cache: Boolean
) {
    suspend operator fun invoke(collector: FlowCollector<List<FilterCategory>>) {
        try {
            builder.request("GET", endpoint, additionalHeaders = additionalHeaders, cache = cache)
        } catch (e: Exception) {
            // An exception from the request is caught here and handed to
            // putNull_native.ProtoBufTypeBuilder.
            putNull_native.ProtoBufTypeBuilder(e)
        }
    }
}
