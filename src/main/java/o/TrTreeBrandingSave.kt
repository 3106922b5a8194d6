/*
 * Serializes a branding map to JSON and stores it in TrTreeBrandingStore's preferences together
 * with a refresh deadline. Any throwable is reported and not rethrown, so callers never see a save
 * failure.
 */
package o

import android.content.SharedPreferences
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.CoroutineScope

class TrTreeBrandingSave(private val branding: Map<String, Any?>) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Serialization happens before the editor is opened, so a mapping failure leaves the
            // stored preferences untouched.
            val str = ObjectMapperFactory.getMapper().writeValueAsString(branding)
            val edit: SharedPreferences.Editor = TrTreeBrandingStore.preferences.edit()
            edit.putString("tr.tree.branding", str)
            // Next refresh is due one week from now
            edit.putLong("tr.tree.branding.refresh", System.currentTimeMillis() + 604800000L)
            // Both keys are written through one editor and applied together, so the stored JSON
            // and its deadline change as one edit; apply does not wait for the disk write.
            edit.apply()
        } catch (th: Throwable) {
            reportErrorSafely(th)
        }
    }
}
