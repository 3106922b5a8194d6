/*
 * Maps a flow of envelopes to their text by collecting the source through an envelope collector,
 * which skips envelopes without text.
 */
package com.prirero.android.fragments.conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import common.Envelope

class ConversationNavFragmentStringFlow(private val flow: Flow<Envelope>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) =
        flow.collect(ConversationNavFragmentEnvelopeCollector<Envelope?>(collector))
}
