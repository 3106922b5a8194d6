/*
 * Collects the upstream through PayloadUrlCollector, so only non-null payload values reach the
 * downstream collector, in upstream order.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** `Flow<Payload?>` -> `Flow<String>` mit `mapNotNull { it?.value }` */
class PayloadUrlFlow(private val upstream: Flow<Payload?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(PayloadUrlCollector(collector))
    }
}
