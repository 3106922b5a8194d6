/*
 * Wraps a downstream collector and turns each incoming string into T, using typeRef, before
 * passing it on.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import o.AesCmacKeyFormatBuilder

class JsonDecodingCollector<T>(
	private val collector: FlowCollector<T>,
	private val typeRef: TypeReference<T>,
) : FlowCollector<String> {
	override suspend fun emit(value: String) {
		// ProtoBufTypeBuilder() is called again for every string received.
		val calendarInfo: T = AesCmacKeyFormatBuilder.ProtoBufTypeBuilder().readValue(value, typeRef)
		collector.emit(calendarInfo)
	}
}
