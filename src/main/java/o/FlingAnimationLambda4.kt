/*
 * Wraps FabItem.getCenter as a stateless two-argument function that returns the item's result for
 * the given int.
 */
package o

import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function2

object FlingAnimationLambda4 : Lambda<Int>(2), Function2<FabItem, Int, Int> {
    override fun invoke(center: FabItem, value: Int): Int {
        return center.getCenter(value)
    }
}
