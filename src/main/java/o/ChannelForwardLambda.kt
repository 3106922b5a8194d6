/*
 * Forwards values from the owner's trigger channel to a signal sink until that channel closes,
 * dropping any value that arrives after the sink is closed.
 */
package o

import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.consumeAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ChannelForwardLambda(private val `this$outer`: HelpersChangedHandler,
                                               private val `$sink`: SignalSink) {
    public suspend operator fun invoke() {
        // consumeAsFlow makes this the only collector of triggerFlow; invoking twice would fail on
        // the second collection.
        val flow: Flow<SignalValue> = `this$outer`.owner.triggerFlow.consumeAsFlow()
        flow.collect(ForwardCollector(this))
    }

    public class ForwardCollector(
            val `this$0`: ChannelForwardLambda) : FlowCollector<SignalValue> {
        override suspend fun emit(value: SignalValue) {
            // Catching the exception keeps a closed sink from ending the collection, so the
            // trigger channel is still drained.
            try {
                `this$0`.`$sink`.send(value)
            } catch (ignored: ClosedSendChannelException) {
                // the sink is already closed, so the value is dropped
            }
        }
    }
}
