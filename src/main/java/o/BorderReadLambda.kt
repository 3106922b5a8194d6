/*
 * Ignores its argument and returns null for borderDefaults' scope.write call.
 */
package o

import kotlin.jvm.functions.Function1

object BorderReadLambda : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
