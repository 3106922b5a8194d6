package o

import kotlinx.coroutines.flow.FlowCollector

/** Emittiert den `String` aus `Payload` und überspringt null. */
class PayloadUrlCollector<T>(
    private val collector: FlowCollector<String>
) : FlowCollector<T> {
    /**
     * A value that is not a Payload throws ClassCastException here.
     */
    override suspend fun emit(value: T) {
        (value as Payload?)?.value?.let { collector.emit(it) }
    }
}
