package o

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class DispatchingDirectionFactory<Key, Value>() : () -> Direction<Key, Value> {
    /** Dispatcher on which [invokeOnDispatcher] runs [delegate]. */
    lateinit var dispatcher: CoroutineDispatcher
    private lateinit var delegate: () -> Direction<Key, Value>

    /**
     * Only the delegate call moves to dispatcher; the result comes back in the caller's context.
     */
    suspend fun invokeOnDispatcher(): Direction<Key, Value> = withContext(dispatcher) { delegate() }

    /**
     * Calls delegate directly on the current thread.
     */
    override operator fun invoke() = delegate()
}
