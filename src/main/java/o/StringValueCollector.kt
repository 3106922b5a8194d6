package o

import kotlinx.coroutines.flow.FlowCollector

// Passes on the string value of each entry, skipping null entries and null values.
internal class StringValueCollector(
        private val collector: FlowCollector<String>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        (value as StoredValue?)?.value?.also {
            collector.emit(it)
        }
    }
}
