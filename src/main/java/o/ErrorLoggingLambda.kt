/*
 * Passes a flow's throwable to the error logger and emits nothing.
 */
package o

import kotlinx.coroutines.flow.FlowCollector
import shared.ErrorLogger.logError

class ErrorLoggingLambda {
    suspend operator fun invoke(collector: FlowCollector<*>, throwable: Throwable) {
        logError(throwable)
    }
}
