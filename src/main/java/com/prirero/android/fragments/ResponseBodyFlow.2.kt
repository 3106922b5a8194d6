package com.prirero.android.fragments

import core.ApiResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each response into its body string, skipping those without one.
 */
internal class ResponseBodyFlow(
    private val source: Flow<ApiResponse?>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(ResponseBodyCollector(collector))
    }
}
