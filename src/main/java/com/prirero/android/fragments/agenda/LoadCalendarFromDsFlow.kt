/*
 * Loads CalendarInfo for an endpoint. It first sends a POST through builder, then reads the stored
 * response keyed by endpoint, body hash and uid. With cache on and a non-null reply, it streams
 * every distinct stored update; otherwise it emits at most one value.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.domain.db.dto.DBCachedResponse
import com.prirero.android.models.agenda.CalendarInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import o.AesCmacKeyFormatBuilder

class LoadCalendarFromDsFlow(
	private val cache: Boolean,
	private val builder: AesCmacKeyFormatBuilder,
	private val endpoint: String,
	private val bodyWithRequiredParams: Map<String, String>,
	private val typeRef: TypeReference<CalendarInfo>,
	private val additionalHeaders: Map<String, String>?,
) {
	suspend fun collect(collector: FlowCollector<CalendarInfo>) {
		// Any exception from the request becomes null, which sends collect to the one-shot branch.
		val response: String? = runCatching {
			builder.ProtoBufTypeBuilder(
				"POST",
				endpoint,
				bodyWithRequiredParams,
				additionalHeaders,
				cache,
			)
		}.getOrNull()
		if (cache && response != null) {
			// Keep following the cached response and decode every distinct update
			val spmId = bodyWithRequiredParams.hashCode()
			val uid = builder.ProtoBufTypeBuilder?.appEIDPID.orEmpty()
			val cachedTypeRef = CalendarInfoCachedTypeReference()
			val flow: Flow<DBCachedResponse?> = builder.native_onBookmarkMouseUpEvent.dao().getResponseFlow(endpoint, spmId, uid)
				.distinctUntilChanged()
			val jsonFlow: Flow<CalendarInfo> = JsonDecodingFlow(ResponseJsonFlow(flow), cachedTypeRef)
				.flowOn(builder.removeAppearanceStreamGenerator)
			collector.emitAll(jsonFlow)
		} else {
			val uid = builder.ProtoBufTypeBuilder?.appEIDPID.orEmpty()
			// When no row is stored, collect returns without emitting.
			val dbCachedResponse: DBCachedResponse = builder.native_onBookmarkMouseUpEvent.dao().getResponse(endpoint, bodyWithRequiredParams.hashCode(), uid) ?: return
			val calendarInfo: CalendarInfo = AesCmacKeyFormatBuilder.ProtoBufTypeBuilder().readValue(dbCachedResponse.responseJson, typeRef)
			collector.emit(calendarInfo)
		}
	}
}
