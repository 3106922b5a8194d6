/*
 * Unwraps envelopes into their text and passes it downstream; null envelopes and envelopes with
 * null text are dropped.
 */
package com.prirero.android.fragments.conversation

import kotlinx.coroutines.flow.FlowCollector

import common.Envelope

class ConversationNavFragmentEnvelopeCollector<T>(private val collector: FlowCollector<String>) :
    FlowCollector<Envelope?> {
    override suspend fun emit(value: Envelope?) {
       value?.text?.let { collector.emit(it) }
    }
}
