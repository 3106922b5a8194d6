/*
 * Wraps a function that produces a direction, so callers can run it directly or, through
 * invokeOnDispatcher, on a dispatcher they can replace.
 */
package o

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class DispatchingDirectionFactory<Key, Value>(
    dispatcher: CoroutineDispatcher,
    delegate: () -> Direction<Key, Value>
) : () -> Direction<Key, Value> {
    /** Dispatcher on which [invokeOnDispatcher] runs [delegate]. */
    var dispatcher: CoroutineDispatcher = dispatcher
    private val delegate: () -> Direction<Key, Value> = delegate

    /**
     * The dispatcher field is read on each call, so reassigning it only affects later calls.
     */
    suspend fun invokeOnDispatcher(): Direction<Key, Value> = withContext(dispatcher) { delegate() }

    override operator fun invoke() = delegate()
}
