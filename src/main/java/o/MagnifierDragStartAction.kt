/*
 * Function object that forwards a no-argument call to MagnifierHandler.onDragStart.
 */
package o

internal class MagnifierDragStartAction(private val handler: MagnifierHandler) : () -> Unit {
    override fun invoke() = handler.onDragStart()
}
