/*
 * Forwards the data field of each API response to a string collector, dropping null responses and
 * responses with null data.
 */
package com.prirero.android.bottombar.data

import kotlinx.coroutines.flow.FlowCollector
import api.ApiResponse

class EnvelopeDataEmitter<T : Badge>(private val collector: FlowCollector<String>) : FlowCollector<ApiResponse?> {
  override suspend fun emit(value: ApiResponse?) {
    value?.data?.let { collector.emit(it) }
  }
}
