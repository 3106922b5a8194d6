/*
 * Adapts a flow of possibly null cached rows into a flow of their JSON strings, skipping nulls and
 * rows without a body.
 */
package com.prirero.android.fragments.agenda

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResponseJsonFlow(
	private val flow: Flow<DBCachedResponse?>,
) : Flow<String> {
	override suspend fun collect(collector: FlowCollector<String>) {
		flow.collect(DbCachedResponseJsonCollector(collector))
	}
}
