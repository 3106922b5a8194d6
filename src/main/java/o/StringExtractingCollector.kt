/*
 * Forwards each appEidPid downstream. A null entry or null appEidPid is dropped, and a
 * non-CachedEntry value throws on the cast.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

class StringExtractingCollector<T>(private val collector: FlowCollector<String>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as CachedEntry?)?.appEidPid?.let { collector.emit(it) }
    }
}
