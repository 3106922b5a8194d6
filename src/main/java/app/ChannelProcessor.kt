/*
 * Runs each item sent on the channel through handle in a coroutine launched in the given scope,
 * casting items to T unchecked. The end marker, or the channel's flow ending, triggers a single
 * shutdown: finish runs, the channel closes, and the deferred completes so sendSentinel can
 * return.
 */
package app

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

abstract class ChannelProcessor<T>(
    scope: CoroutineScope
) {

    val channel = Channel<Any>(Channel.RENDEZVOUS)

    private val completion = CompletableDeferred<Unit>()
    private val closing = AtomicBoolean(false)

    init {
        channel.consumeAsFlow()
            .onEach { item ->
                if (item === SENTINEL) {
                    finishOnce()
                } else {
                    @Suppress("UNCHECKED_CAST")
                    handle(item as T)
                }
            }
            .onCompletion { finishOnce() }
            .launchIn(scope)
    }

    // Queues the end marker and waits until the processor has shut down.
    suspend fun sendSentinel() {
        channel.send(SENTINEL)
        completion.await()
    }

    abstract suspend fun handle(item: T)

    open fun finish() {}

    private fun finishOnce() {
        // The marker and onCompletion can both reach here, so this flag makes finish, close and
        // completion run only on the first call.
        if (!closing.compareAndSet(false, true)) {
            return
        }
        // The finally block still closes the channel and completes the deferred if finish throws,
        // so sendSentinel callers are not left waiting.
        try {
            finish()
        } finally {
            channel.close()
            completion.complete(Unit)
        }
    }
    companion object {
        /**
         * Matched by identity, and private, so no item a caller sends can be mistaken for the end
         * marker.
         */
        private val SENTINEL = Any()
    }
}
