package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringFieldFlow(private val upstream: Flow<StringPayload?>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect subscribes to upstream again, so a cold upstream restarts per collector.
        upstream.collect(StringFieldCollector(collector))
    }
}
