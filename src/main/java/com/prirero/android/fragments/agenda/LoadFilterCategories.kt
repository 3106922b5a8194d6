/*
 * Emits filter categories from stored responses after first trying a call on builder. If caching
 * is on and that call gives a non-null result, the stored response is observed and re-emitted on
 * each change; otherwise it is read once.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import o.AesCmacKeyFormatBuilder

suspend fun loadFilterCategories(
    collector: FlowCollector<List<FilterCategory>>,
    cache: Boolean,
    builder: AesCmacKeyFormatBuilder,
    endpoint: String,
    bodyWithRequiredParams: Map<String, Any>,
    typeReference: TypeReference<List<FilterCategory>>,
    headers: Map<String, Any>
) {

    // Any exception from the call becomes null, so a failed call sends control to the one-shot
    // stored-response branch.
    val response: String? = runCatching {
        builder.ProtoBufTypeBuilder("POST", endpoint, bodyWithRequiredParams, headers, cache)
    }.getOrNull()

    // Example: cache is true but the call throws, so response is null and the stored response is
    // read once instead of observed.
    if(cache && response != null) {
        // Observe the stored response and re-emit whenever it changes

        val requestHash = bodyWithRequiredParams.hashCode()
        val databaseLink = builder.ProtoBufTypeBuilder?.appEIDPID ?: ""

        // Null rows and null JSON are dropped and repeated rows are skipped, and parsing runs on
        // removeAppearanceStreamGenerator; this call suspends as long as the flow keeps emitting.
        collector.emitAll(
            builder.native_onBookmarkMouseUpEvent.dao().getResponseFlow(
                requestUri = endpoint,
                requestHash = requestHash,
                databaseLink = databaseLink
            )
                .distinctUntilChanged()
                .map { it?.responseJson }
                .filterNotNull()
                .map { AesCmacKeyFormatBuilder.ProtoBufTypeBuilder().readValue(it, object : TypeReference<List<FilterCategory>>() {}) }
                .flowOn(builder.removeAppearanceStreamGenerator)
        )
    } else {
        val databaseLink = builder.ProtoBufTypeBuilder?.appEIDPID ?: ""
        // Map.hashCode depends only on the entries, so bodies with the same entries share a key
        // whatever their order.
        val requestHash = bodyWithRequiredParams.hashCode()

        // Fall back to the stored response, if there is one
        val cached = builder.native_onBookmarkMouseUpEvent.dao().getResponse(
            requestUri = endpoint,
            requestHash = requestHash,
            databaseLink = databaseLink
        ) ?: return
        val value = AesCmacKeyFormatBuilder.ProtoBufTypeBuilder().readValue(cached.responseJson, typeReference)
        collector.emit(value)
    }
}
