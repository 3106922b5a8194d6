package app

import com.google.android.gms.tasks.OnSuccessListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Callback for when the token for the current instance has been retrieved.
 *
 * @property continuation is the [Continuation] from the coroutine
 */
internal class TokenSuccessListener(private val continuation: Continuation<String>) : OnSuccessListener<String> {
    /**
     * The success and failure listeners share one continuation, and only one of them fires for a
     * task.
     */
    override fun onSuccess(result: String) {
        continuation.resume(result)
    }
}
