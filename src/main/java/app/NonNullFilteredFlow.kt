/*
 * Wraps a Boolean flow so that values reach the collector only while the menu manager's telemetry
 * writer holds a pending event.
 */
package app

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonNullFilteredFlow(private val flow: Flow<Boolean>, private val menuManager: EventMenuManager) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(NonNullFilterCollector(collector, menuManager))
    }
}
