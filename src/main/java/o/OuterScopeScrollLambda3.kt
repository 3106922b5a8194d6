/*
 * Fills a Float CardElevation config in place: it sets the version and adds two keyed entries.
 */
package o

import kotlin.Unit
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1

object OuterScopeScrollLambda3 : Lambda<Unit>(1), Function1<CardElevation.Config<Float>, Unit> {
    override fun invoke(nonFocusedElevation: CardElevation.Config<Float>) {
        nonFocusedElevation.version = 1332
        // 0f at key 0 with the shared offset, then 290f at key 666
        val first = CardElevation.Entry(0.0f)
        nonFocusedElevation.entries.put(0, first)
        // Only the first entry gets a timestamp, and the cast throws if outerScopeNanos returns
        // something other than a ServerOffset.
        first.timestamp = outerScopeNanos() as ServerOffset
        val second = CardElevation.Entry(290.0f)
        nonFocusedElevation.entries.put(666, second)
    }
}
