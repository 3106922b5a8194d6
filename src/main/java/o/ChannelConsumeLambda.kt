/*
 * Drains a channel inside a launched coroutine and passes each item, with this object and the
 * launch scope, to a ChannelConsumeCollector.
 */
package o

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeAsFlow
import kotlinx.coroutines.flow.Flow

internal class ChannelConsumeLambda(val `this$outer`: HelpersChangedHandler,
        private val `$channel`: Channel<Any>) {
    public suspend operator fun invoke(`$this$launch`: CoroutineScope) {
        // consumeAsFlow lets this flow be collected only once, and the channel is cancelled when
        // collection ends.
        val flow: Flow<Any> = `$channel`.consumeAsFlow()
        flow.collect(ChannelConsumeCollector(this, `$this$launch`))
    }
}
