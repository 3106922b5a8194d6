/*
 * Wraps FabItem.getUpperBound as a stateless two-argument function that returns the item's result
 * for the given int.
 */
package o

import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function2

object FlingAnimationLambda2 : Lambda<Int>(2), Function2<FabItem, Int, Int> {
    override fun invoke(item: FabItem, value: Int): Int {
        return item.getUpperBound(value)
    }
}
