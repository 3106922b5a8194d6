package app

import kotlinx.coroutines.flow.FlowCollector

class NonNullFilterCollector<T>(
    private val collector: FlowCollector<T>,
    private val menuManager: EventMenuManager
) : FlowCollector<T> {

    // Values are only forwarded once an event is available.
    override suspend fun emit(value: T) {
        // Values that arrive while no event is pending are dropped, not buffered.
        val telemetry = menuManager.telemetryWriter.pendingEvent

        if (telemetry != null) {
            collector.emit(value)
        }
    }
}
