package o

import com.prirero.android.models.ds.SourceLoader

/**
 * Suspending wrapper that only calls markConsumed on [loader] and emits nothing.
 */
class MarkConsumedLambda(private val loader: SourceLoader) {
    suspend operator fun invoke() {
        loader.markConsumed()
    }
}
