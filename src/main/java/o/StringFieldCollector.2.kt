package o

import kotlinx.coroutines.flow.FlowCollector

/**
 * Each payload produces zero or one string for the wrapped collector.
 */
class StringFieldCollector<T>(
    private val collector: FlowCollector<String>
) : FlowCollector<StringPayload?> {

    // Forwards the payload's text downstream, skipping null payloads and null text.
    override suspend fun emit(value: StringPayload?) {
        value?.text?.let { collector.emit(it) }
    }
}
