/*
 * Relays each Unit emitted by the owner's helpersChangedFlow into a channel without suspending the
 * collector.
 */
package o

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class OfferUnitLambda(private val `this$outer`: HelpersChangedHandler,
                                          private val `$channel`: Channel<Unit>) {
    public suspend operator fun invoke() {
        val flow: Flow<Unit> = `this$outer`.owner.helpersChangedFlow
        flow.collect(OfferCollector(this))
    }

    public class OfferCollector(
            val `this$0`: OfferUnitLambda) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            // offer returns false instead of suspending when the channel is full, so a change
            // notice can be dropped rather than hold up the upstream flow.
            `this$0`.`$channel`.offer(value)
        }
    }
}
