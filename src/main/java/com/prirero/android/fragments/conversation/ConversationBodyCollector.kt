/*
 * Adapts a string collector to take ApiResponse values, forwarding only non-null bodies of
 * non-null responses and silently dropping the rest.
 */
package com.prirero.android.fragments.conversation

import kotlinx.coroutines.flow.FlowCollector
import common.ApiResponse

class ConversationBodyCollector<T>(private val collector: FlowCollector<String>) : FlowCollector<ApiResponse?> {
  override suspend fun emit(value: ApiResponse?) {
    value?.body?.let { collector.emit(it) }
  }
}
