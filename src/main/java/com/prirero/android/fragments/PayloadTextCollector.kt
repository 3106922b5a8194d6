/*
 * Emits each payload's text downstream; when the payload or its text is null, nothing is emitted.
 */
package com.prirero.android.fragments

import kotlinx.coroutines.flow.FlowCollector
import common.Payload

class PayloadTextCollector(
    private val collector: FlowCollector<String>,
) : FlowCollector<Payload?> {
    override suspend fun emit(value: Payload?) {
        val text = value?.text ?: return
        collector.emit(text)
    }
}
