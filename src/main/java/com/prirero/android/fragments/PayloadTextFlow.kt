/*
 * Maps a flow of nullable payloads to their text, collecting upstream through a
 * PayloadTextCollector that drops nulls.
 */
package com.prirero.android.fragments

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import common.Payload

class PayloadTextFlow(
    private val flow: Flow<Payload?>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(PayloadTextCollector(collector))
    }
}
