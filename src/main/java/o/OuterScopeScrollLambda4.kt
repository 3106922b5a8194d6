package o

import kotlin.Unit
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1

object OuterScopeScrollLambda4 : Lambda<Unit>(1), Function1<CardElevation.Config<Float>, Unit> {
    override fun invoke(disabledElevation: CardElevation.Config<Float>) {
        disabledElevation.version = 1332
        // 0f at key 666 with the shared offset, then 290f at the key held in version
        val entry = CardElevation.Entry(0.0f)
        disabledElevation.entries.put(666, entry)
        // Only this entry is stamped; the cast throws ClassCastException on a non-ServerOffset
        // result.
        entry.timestamp = outerScopeNanos() as ServerOffset
        // The key is read from version after the first put, so it is 1332 as set above.
        val key = disabledElevation.version
        val last = CardElevation.Entry(290.0f)
        disabledElevation.entries.put(key, last)
    }
}
