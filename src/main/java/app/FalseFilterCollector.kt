package app

import kotlinx.coroutines.flow.FlowCollector

class FalseFilterCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {

    // Only false values are passed on.
    override suspend fun emit(value: T) {
        // The cast throws for null or non-Boolean values.
        if(!(value as Boolean)) {
            collector.emit(value)
        }
    }
}
