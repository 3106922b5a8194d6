/*
 * Error handlers for flows. The class passes a throwable to logFailure. logErrors wraps a flow so
 * any upstream exception is logged and the flow completes without rethrowing.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

internal class ErrorLogger : suspend (FlowCollector<Any?>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, e: Throwable) {
        logFailure(e)
    }
}

internal fun <T> Flow<T>.logErrors(): Flow<T> {
    return catch {
        shared.ErrorLogger.log(it)
    }
}
