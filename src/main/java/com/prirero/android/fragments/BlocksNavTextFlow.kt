/*
 * Wraps an upstream flow so that collectors receive only the non-null text of its TextEntry items.
 */
package com.prirero.android.fragments

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BlocksNavTextFlow(
    private val flow: Flow<Any?>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(BlocksNavTextCollector(collector))
    }
}
