package com.prirero.android.fragments.agenda

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Adapts nullable cache rows into a stream of raw JSON strings.
 */
class DbCachedResponseJsonCollector(
	private val collector: FlowCollector<String>,
) : FlowCollector<DBCachedResponse?> {
	// Passes on the cached JSON only when a response with a body exists
	override suspend fun emit(value: DBCachedResponse?) {
		value?.responseJson?.let {
			collector.emit(it)
		}
	}
}
