/*
 * Adapts a string collector to take untyped values by unwrapping ValueHolder instances and passing
 * their value on.
 */
package com.prirero.android.fragments

import kotlinx.coroutines.flow.FlowCollector
import core.ValueHolder

internal class ValueExtractingCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<Any?> {

    // Forwards only non-null string values.
    override suspend fun emit(value: Any?) {
        (value as ValueHolder?)?.value?.let { collector.emit(it) }
    }
}
