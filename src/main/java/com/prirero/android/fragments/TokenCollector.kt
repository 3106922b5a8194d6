package com.prirero.android.fragments

import kotlinx.coroutines.flow.FlowCollector

import common.TextRecord

/**
 * Collector that passes on the text of each record, skipping records without text
 */
class TokenCollector<T>(
    private val collector: FlowCollector<String>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        value.let {
            // Values must be TextRecord or null; records whose text is null are dropped, not
            // emitted.
            var s: String? = (it as TextRecord?)?.text
            if (s != null) {
                collector.emit(s)
            }
        }
    }
}
