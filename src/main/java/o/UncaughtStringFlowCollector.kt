/*
 * Forwards only non-null responseJson to the wrapped collector, quietly dropping null responses
 * and responses without JSON.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

class UncaughtStringFlowCollector(private val collector: FlowCollector<@UnsafeVariance String>) : FlowCollector<DBCachedResponse?> {
    override suspend fun emit(value: DBCachedResponse?) {
        value?.responseJson?.let { collector.emit(it) }
    }
}
