package o

import androidx.concurrent.futures.CallbackToFutureAdapter

/**
 * Resolver that runs a [FocusedBoundsRunnable] with the completer on the executor of [hoverable].
 */
public class MagnifierResolver(@JvmField public val hoverable: HoverableHandler) : CallbackToFutureAdapter.Resolver<Any?> {
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        // Hands the completer to FocusedBoundsRunnable on hoverable's executor instead of
        // completing it here.
        hoverable.executor.execute(FocusedBoundsRunnable(hoverable, completer))
        // CallbackToFutureAdapter uses this value only as the future's debug tag, not as its
        // result.
        return "addCaptureRequestOptions"
    }

    public companion object {
        /** Forwards the callbacks of [detectMagnifierDrags] to [handler]. */
        @JvmStatic
        public suspend fun GestureScope.onGestures(handler: MagnifierHandler) {
            detectMagnifierDrags(
                MagnifierDragOffsetAction(handler),
                MagnifierDragStartAction(handler),
                MagnifierStartAction(handler),
                MagnifierPointerMoveAction(handler),
            )
        }
    }
}
