/*
 * Builds a storage key from scope, id and subId through a helper class resolved at runtime, then
 * saves the values locally, passing the replace flag on to the save call.
 */
package o

import android.graphics.Color
import android.widget.ExpandableListView

suspend fun EventRepository.trackingConsentStep3(scope: String, id: String, subId: String, replace: Boolean, values: Map<*, *>?): String? {
    val key: String
    try {
        // The key is built by a helper class that is looked up at runtime.
        key = (resolveClass(
            Color.argb(0, 0, 0, 0),
            Color.alpha(0).toChar(),
            ExpandableListView.getPackedPositionType(0L) + 32
        ) as Class<*>)
            .getMethod("AudioAttributesCompatParcelizer", String::class.java, String::class.java, String::class.java)
            .invoke(null, scope, id, subId) as String
    } catch (exception: Throwable) {
        // Unwraps the reflection wrapper so callers see the helper's own exception.
        throw exception.cause ?: exception
    }
    return localDataSource().saveDocument(replace, key, values)
}
