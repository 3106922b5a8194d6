/*
 * Marks the loader's source as consumed by delegating to markConsumed.
 */
package o

import com.prirero.android.models.ds.SourceLoader

suspend fun SourceLoader.consumeSource() {
    markConsumed()
}
