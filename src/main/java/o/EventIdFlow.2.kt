package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EventIdFlow(private val source: Flow<DocumentEntry?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(EventIdCollector(collector))
    }
}
