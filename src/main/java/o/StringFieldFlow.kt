/*
 * Maps a flow of nullable text holders to their non-null text strings, skipping the rest.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StringFieldFlow(private val flow: Flow<TextHolder?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(StringFieldCollector(collector))
    }
}
