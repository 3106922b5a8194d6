/*
 * Turns a flow of session envelopes into their payload strings by collecting the source through
 * SessionStringCollector.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SessionStringFlow(
    private val flow: Flow<Any?>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(SessionStringCollector(collector))
    }
}
