/*
 * Bridges a lifecycle to a suspended coroutine. When the target state's event or ON_DESTROY
 * arrives, it removes itself via the lifecycle and resumes the continuation with the block's
 * outcome or with a LifecycleDestroyedException.
 */
package o

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleDestroyedException
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes [continuation] with the result of [block] once [lifecycle] reaches [targetState],
 * or fails it when the lifecycle is destroyed first.
 */
class LifecycleContinuationObserver<T> : LifecycleEventListener {
    /**
     * All four lateinit fields must be set before the first event arrives, or reading them throws.
     */
    lateinit var continuation: CancellableContinuation<T>
    lateinit var targetState: Lifecycle.State
    lateinit var block: () -> T
    lateinit var lifecycle: Lifecycle

    override fun onStateChanged(
        source: LifecycleOwnerParam,
        event: Lifecycle.Event,
    ) {
        if (event == Lifecycle.Event.RemoteActionCompatParcelizer(targetState)) {
            lifecycle.IconCompatParcelizer(this)

            // Exceptions from the block are captured, so the continuation resumes with a failure
            // instead of the exception escaping the callback.
            val result = try {
                Result.success(block())
            } catch (e: Throwable) {
                Result.failure(e)
            }
            continuation.resumeWith(result)
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            lifecycle.IconCompatParcelizer(this)
            continuation.resumeWith(Result.failure(LifecycleDestroyedException()))
        }
    }
}
