package o

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException

internal class SignalChannel<T> {
    /**
     * The buffer is unlimited, so send never suspends; it fails only once the channel is closed.
     */
    val channel = Channel<IndexedValue<SignalValue<T>>>(Channel.UNLIMITED)

    /** Returns false instead of throwing when [channel] is already closed. */
    suspend fun send(value: IndexedValue<SignalValue<T>>): Boolean = try {
        channel.send(value)
        true
    } catch (e: ClosedSendChannelException) {
        false
    }
}
