/*
 * A zero-argument function that runs the wrapped callback on each invocation and returns Unit.
 */
package o

import kotlin.jvm.internal.Lambda

class UnitCallbackWrapper(private val callback: () -> Unit) : Lambda<Unit>(0), () -> Unit {

    override fun invoke(): Unit {
        this.callback.invoke()
        return Unit
    }
}
