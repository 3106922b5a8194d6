package o

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards the options stored under [key], or empty options when there are none.
 */
class OptionsKeyCollector constructor(
    private val collector: FlowCollector<Filters>,
    private val key: String
) : FlowCollector<Map<String, Filters>> {

    override suspend fun emit(value: Map<String, Filters>) {
        // A missing key gives empty options, so every upstream map produces exactly one emission.
        val options = value[key] ?: Filters(emptyMap())
        collector.emit(options)
    }
}
