/*
 * Wraps a flow of containers so that collecting it yields only their event ID strings, through
 * EventIdExtractingCollector.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EventIdFlow(private val flow: Flow<EventIdContainer?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(EventIdExtractingCollector(collector))
    }
}
