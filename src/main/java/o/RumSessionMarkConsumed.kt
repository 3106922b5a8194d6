/*
 * Marks a source loader as consumed by delegating to its own markConsumed.
 */
package o

import com.prirero.android.models.ds.SourceLoader

internal suspend fun SourceLoader.markRumSessionConsumed() {
    markConsumed()
}
