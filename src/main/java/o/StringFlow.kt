/*
 * Flow that maps nullable cached entries to their appEidPid strings by wrapping each downstream
 * collector in a StringExtractingCollector.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringFlow(private val upstream: Flow<CachedEntry?>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(StringExtractingCollector(collector))
    }
}
