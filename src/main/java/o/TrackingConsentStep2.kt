/*
 * Builds a storage key by reflectively invoking a helper class resolved at runtime with the scope
 * and the id (given twice), then saves the values under that key through the local data source.
 */
package o

import android.os.SystemClock
import android.view.KeyEvent
import android.view.ViewConfiguration

suspend fun EventRepository.trackingConsentStep2(scope: String, id: String, values: Map<*, *>?): String? {
    val key: String
    try {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // The key is built by a helper class that is looked up at runtime.
        key = (resolveClass(
            1 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1),
            (KeyEvent.getMaxKeyCode() shr 16).toChar(),
            32 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
        ) as Class<*>)
            .getMethod("AudioAttributesCompatParcelizer", String::class.java, String::class.java, String::class.java)
            .invoke(null, scope, id, id) as String
    } catch (exception: Throwable) {
        // Reflection wraps the helper's own exception, so its cause is rethrown when present;
        // otherwise the caught throwable itself propagates.
        throw exception.cause ?: exception
    }
    return localDataSource().saveDocument(key, values)
}
