package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/**
 * Upstream failures are logged, then the flow completes normally without rethrowing.
 */
internal fun <T> Flow<T>.logErrors(): Flow<T> {
    return catch {
        FieldLogger.log(it)
    }
}
