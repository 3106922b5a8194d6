/*
 * Catch-style flow handler that logs the throwable's string form and emits nothing to the
 * collector.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

internal class ErrorLogSuspendLambda : suspend (FlowCollector<Any?>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, e: Throwable) {
        shared.ErrorLogger.logError("Error $e")
    }
}
