/*
 * Suspending callback that ignores its argument and marks the source loader as consumed.
 */
package o

import com.prirero.android.models.ds.SourceLoader

class MarkConsumedLambda(private val loader: SourceLoader) {
    @Suppress("UNUSED_PARAMETER")
    suspend operator fun invoke(value: Any?) {
        loader.markConsumed()
    }
}
