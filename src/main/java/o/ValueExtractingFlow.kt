/*
 * Turns a nullable-record flow into a json string flow by collecting through
 * ValueExtractingCollector.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ValueExtractingFlow(private val flow: Flow<EventRecord?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(ValueExtractingCollector(collector))
    }
}
