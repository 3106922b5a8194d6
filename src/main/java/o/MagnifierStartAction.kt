/*
 * Function object that forwards a no-argument call to MagnifierHandler.onStart.
 */
package o

internal class MagnifierStartAction(private val handler: MagnifierHandler) : () -> Unit {
    override fun invoke() = handler.onStart()
}
