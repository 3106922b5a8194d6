/*
 * A lazy Flow adapter: nothing runs until collect, which subscribes to the source flow and decodes
 * each string through JsonDecodingCollector.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JsonDecodingFlow<T>(
	private val flow: Flow<String>,
	private val typeRef: TypeReference<T>,
) : Flow<T> {
	override suspend fun collect(collector: FlowCollector<T>) {
		flow.collect(JsonDecodingCollector(collector, typeRef))
	}
}
