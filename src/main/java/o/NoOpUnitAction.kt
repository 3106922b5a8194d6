/*
 * A stateless zero-argument function singleton whose invocation does nothing and returns Unit.
 */
package o

import kotlin.jvm.internal.Lambda

object NoOpUnitAction : Lambda<Unit>(0), () -> Unit {

    override fun invoke(): Unit {
        return Unit
    }
}
