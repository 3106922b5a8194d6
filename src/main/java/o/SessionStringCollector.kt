/*
 * Casts each element to SessionEnvelope and forwards its payload. Null elements and null payloads
 * are dropped.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

class SessionStringCollector<T>(
    private val collector: FlowCollector<String>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as SessionEnvelope?)?.payload?.let { collector.emit(it) }
    }
}
