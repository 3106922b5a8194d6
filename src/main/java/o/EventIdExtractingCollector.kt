/*
 * Forwards each container's non-null event ID to the wrapped string collector, skipping null
 * containers and null IDs.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

class EventIdExtractingCollector(private val collector: FlowCollector<String>) : FlowCollector<EventIdContainer?> {
    override suspend fun emit(value: EventIdContainer?) {
        value?.eventId?.also {
            collector.emit(it)
        }
    }
}
