/*
 * Supplies a new RumActionType each time this object is invoked.
 */
package o

import kotlin.jvm.functions.Function0

internal object RumActionTypeFactory : Function0<RumActionType> {
    override fun invoke(): RumActionType = RumActionType()
}
