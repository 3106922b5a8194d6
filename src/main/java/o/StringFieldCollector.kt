/*
 * Forwards only the non-null text of each holder, silently dropping null holders and null text.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

internal class StringFieldCollector(
        private val collector: FlowCollector<String>
) : FlowCollector<TextHolder?> {
    override suspend fun emit(value: TextHolder?) {
        value?.text?.also {
            collector.emit(it)
        }
    }
}
