package o

import kotlinx.coroutines.flow.FlowCollector

internal class ErrorLogger : suspend (FlowCollector<Any?>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, e: Throwable) {
        // Has the shape of a flow catch action. It logs the failure and emits nothing.
        logFailure(e)
    }
}
