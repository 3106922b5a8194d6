/*
 * Presents an untyped flow as a string flow by unwrapping holder values.
 */
package com.prirero.android.fragments

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ValueExtractingFlow(
    private val flow: Flow<Any>
) : Flow<String> {

    /**
     * Each call collects the upstream flow again with a fresh adapter.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(ValueExtractingCollector(collector))
    }
}
