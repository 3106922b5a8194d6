package com.prirero.android.fragments

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that extracts text content from block responses
 */
class TokenFlow(
    private val flow: kotlinx.coroutines.flow.Flow<Any?>
) : kotlinx.coroutines.flow.Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Downstream sees only non-null record texts; other value types throw.
        return flow.collect(TokenCollector<String>(collector))
    }
}
