/*
 * Turns a flow of nullable cached-response rows into a flow of their JSON bodies, and each collect
 * starts a new collection of the upstream flow.
 */
package com.prirero.android.fragments

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ListNavFragmentLoad8Flow1(
    private val upstream: Flow<DBCachedResponse?>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(ListNavFragmentLoad8Collector(collector))
    }
}
