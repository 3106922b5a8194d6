/*
 * Turns a flow of stored entries into a flow of their non-null string values.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StringValueFlow(
        private val flow: Flow<Any?>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(StringValueCollector(collector))
    }
}
