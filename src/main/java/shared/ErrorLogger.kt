package shared

import android.util.Log

/**
 * Logs a failure that the caller handles and goes on from.
 */
object ErrorLogger {
    private const val TAG = "ErrorLogger"

    @JvmStatic
    fun log(error: Throwable) {
        Log.e(TAG, error.message ?: error.javaClass.name, error)
    }

    @JvmStatic
    fun logError(error: Throwable) = log(error)
}
