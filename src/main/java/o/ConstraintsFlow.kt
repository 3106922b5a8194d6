/*
 * Adapts a constraints flow lazily: each collect subscribes to the source through a fresh
 * ConstraintsCollector.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ConstraintsFlow(private val source: Flow<ConstraintsProvider>) : Flow<FlowSource> {

    override suspend fun collect(collector: FlowCollector<FlowSource>) {
        source.collect(ConstraintsCollector(collector))
    }
}
