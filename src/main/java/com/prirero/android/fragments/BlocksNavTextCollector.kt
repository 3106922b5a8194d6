/*
 * Forwards the text of each TextEntry value; a null entry or null text is skipped, not emitted.
 */
package com.prirero.android.fragments

import kotlinx.coroutines.flow.FlowCollector
import common.TextEntry

internal class BlocksNavTextCollector<T>(
    private val collector: FlowCollector<String>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as TextEntry?)?.text?.let { collector.emit(it) }
    }
}
