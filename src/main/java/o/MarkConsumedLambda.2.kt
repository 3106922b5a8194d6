package o

import com.prirero.android.models.ds.SourceLoader

class MarkConsumedLambda(private val loader: SourceLoader) {
    suspend operator fun invoke() {
        // Nothing guards against repeat calls; each invoke calls markConsumed again.
        loader.markConsumed()
    }
}
