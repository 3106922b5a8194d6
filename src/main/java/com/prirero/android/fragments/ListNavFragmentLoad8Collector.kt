/*
 * Lets a collector of JSON strings collect nullable cached-response rows, and passes on only each
 * row's responseJson.
 */
package com.prirero.android.fragments

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ListNavFragmentLoad8Collector(
    private val downstream: FlowCollector<String>
) : FlowCollector<DBCachedResponse?> {
    override suspend fun emit(cachedResponse: DBCachedResponse?) {
        // Entries without a cached JSON body are skipped.
        val response = cachedResponse?.responseJson
        if (response != null) {
            // Emission suspends until the downstream collector has handled the string.
            downstream.emit(response)
        }
    }
}
