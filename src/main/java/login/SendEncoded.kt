/*
 * Encodes the URL, job and body with the same reflectively invoked encoder as the POST helper. The
 * result is sent through the repository with the extra headers and the receiveSessionCookie flag.
 * The repository's reply string is returned.
 */
package login

import android.text.TextUtils
import android.view.ViewConfiguration

internal suspend fun EventEntryManager.sendEncoded(
    url: String,
    job: String,
    body: String,
    receiveSessionCookie: Boolean,
    extraHeaders: Map<String, String>
): String {
    val encoded = try {
        // The encoder class is resolved at runtime and its method is called by name
        (lookupClass(TextUtils.getOffsetBefore("", 0), (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
            (ViewConfiguration.getDoubleTapTimeout() shr 16) + 32) as Class<*>)
            .getMethod("AudioAttributesCompatParcelizer", String::class.java, String::class.java, String::class.java)
            .invoke(null, url, job, body) as String
    } catch (e: Throwable) {
        // Callers see the encoder's own exception rather than the reflection wrapper.
        throw e.cause ?: e
    }
    return eventRepository().send(receiveSessionCookie, encoded, extraHeaders)
}
