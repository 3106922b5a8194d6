/*
 * Function object that passes a DragOffset's offset on to MagnifierHandler.onDrag.
 */
package o

internal class MagnifierDragOffsetAction(private val handler: MagnifierHandler) : (DragOffset) -> Unit {
    override fun invoke(offset: DragOffset) = handler.onDrag(offset.offset)
}
