/*
 * Calls markConsumed on the given loader and returns once it completes.
 */
package o

import com.prirero.android.models.ds.SourceLoader

suspend fun consumeSource(loader: SourceLoader) {
    loader.markConsumed()
}
