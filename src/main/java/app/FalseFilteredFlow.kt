/*
 * Wraps a Boolean flow so that collecting it passes every value through FalseFilterCollector,
 * which forwards only false values.
 */
package app

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FalseFilteredFlow(private val flow: Flow<Boolean>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(FalseFilterCollector(collector))
    }
}
