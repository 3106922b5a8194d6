package app

import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

/**
 * Callback that fails the coroutine when the token can't be retrieved.
 *
 * @property continuation is the [Continuation] from the coroutine
 */
internal class TokenFailureListener(private val continuation: Continuation<String>) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        // The task's own exception is not attached. Callers only see this fixed message.
        continuation.resumeWithException(IllegalArgumentException("Impossible to retrieve fcm token"))
    }
}
