/*
 * Two-argument function object that passes the DragOffset's offset, and nothing from the change,
 * to MagnifierHandler.onPointerMove.
 */
package o

import coil.memory.MemoryCache

internal class MagnifierPointerMoveAction(private val handler: MagnifierHandler) : (MemoryCache.Key.read, DragOffset) -> Unit {
    override fun invoke(change: MemoryCache.Key.read, offset: DragOffset) = handler.onPointerMove(offset.offset)
}
