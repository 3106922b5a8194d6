package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StringValueFlow(flow: Flow<SessionRow?>): Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        with(flow) {
            collect(Collector(collector))
        }
    }

    val flow: Flow<SessionRow?> = flow

    private class Collector(collector: FlowCollector<String>): FlowCollector<SessionRow?> {
        override suspend fun emit(value: SessionRow?) {
            // Null rows and rows whose sessionId is null are skipped, so downstream receives only
            // non-null strings.
            value?.sessionId?.let { collector.emit(it) }
        }

        val collector: FlowCollector<String> = collector
    }
}
