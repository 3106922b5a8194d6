/*
 * Passes on the content of each non-null DocumentEntry value to a String collector and skips null
 * values and null content.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

class EventIdCollector<T>(private val delegate: FlowCollector<String>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val eventId = (value as DocumentEntry?)?.content
        if (eventId != null) {
            delegate.emit(eventId)
        }
    }
}
