/*
 * Turns a flow of DBCachedResponse into a flow of their responseJson strings, re-collecting the
 * source on each collect.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UncaughtStringFlow(private val flow: Flow<DBCachedResponse?>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(UncaughtStringFlowCollector(collector))
    }
}
