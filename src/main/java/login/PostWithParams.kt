/*
 * Encodes a POST through an encoder class resolved at runtime, passing the URL and the body twice,
 * then posts the result with the extra headers and returns the repository's reply.
 */
package login

import android.graphics.Color
import android.os.SystemClock
import android.view.View

internal suspend fun EventEntryManager.postWithParams(
    url: String,
    body: String,
    extraHeaders: Map<String, String>
): String {
    val encoded = try {
        // The encoder class is resolved at runtime and its method is called by name
        (lookupClass(Color.green(0), View.getDefaultSize(0, 0).toChar(),
            33 - SystemClock.uptimeMillis().compareTo(0L)) as Class<*>)
            .getMethod("AudioAttributesCompatParcelizer", String::class.java, String::class.java, String::class.java)
            .invoke(null, url, body, body) as String
    } catch (e: Throwable) {
        // Reflection wraps the invoked method's failure, so its cause is rethrown when there is
        // one.
        throw e.cause ?: e
    }
    return eventRepository().post(encoded, extraHeaders)
}
