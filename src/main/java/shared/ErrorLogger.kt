/*
 * Every method except warn logs at error level, and the overloads that take a tag bypass the
 * shared one.
 */
package shared

import android.util.Log

/** Writes caught errors to the device log under one tag, or under the caller's. */
object ErrorLogger {

    private const val TAG = "PrireRo"

    @JvmStatic
    @JvmOverloads
    fun log(error: Throwable, message: String? = null) {
        // The message falls back to the throwable's own message, then its class name, so a null
        // message still yields text.
        Log.e(TAG, message ?: error.message ?: error.javaClass.name, error)
    }

    @JvmStatic
    fun logError(error: Throwable) = log(error)

    @JvmStatic
    fun logError(message: String) {
        Log.e(TAG, message)
    }

    @JvmStatic
    @JvmOverloads
    fun logError(tag: String, message: String, error: Throwable? = null) {
        Log.e(tag, message, error)
    }

    @JvmStatic
    fun logException(error: Throwable) = log(error)

    @JvmStatic
    fun logException(tag: String, message: String, error: Throwable?) {
        Log.e(tag, message, error)
    }

    @JvmStatic
    fun warn(message: String) {
        Log.w(TAG, message)
    }

    @JvmStatic
    fun write(message: String) {
        Log.e(TAG, message)
    }

    @JvmStatic
    fun write(tag: String, message: String, error: Throwable?) {
        Log.e(tag, message, error)
    }
}
