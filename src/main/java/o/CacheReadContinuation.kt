package o

import coil.memory.MemoryCache

/**
 * Pointer-scope block: waits for a press and then for the tracked pointer,
 * reports its start to [onFirst], follows it with [onRead] and finishes with
 * [onWrite] when tracking succeeded or [onRemoteAction] otherwise.
 */
internal class CacheReadContinuation(
    private val onFirst: (ShrinkReadCallback) -> Unit,
    private val onWrite: () -> Unit,
    private val onRemoteAction: () -> Unit,
    private val onRead: (MemoryCache.Key.read, ShrinkReadCallback) -> Unit,
) {
    val run: suspend ElevationOwner.() -> Unit = {
        val down = awaitDown(false)
        // A null result means the pointer was released or cancelled before tracking began
        val request = awaitSlopOrCancel(down.read)
        if (request != null) {
            onFirst(request.RemoteActionCompatParcelizer)

            // [onRead] gets each change while tracking runs, and the result decides between
            // [onWrite] and [onRemoteAction].
            if (trackDrag(request.read, DragChangeForwarder(onRead))) {
                // Mark every changed pointer of the last event as consumed
                currentEvent().changes.forEach { child ->
                    if (child.hasChange()) {
                        child.write.write = true
                        child.write.read = true
                    }
                }
                // Called after the marking loop, so the last event is already consumed when
                // [onWrite] runs.
                onWrite()
            } else {
                onRemoteAction()
            }
        }
    }
}
