package o

import com.prirero.android.models.ds.SourceLoader

/**
 *  Marks the source loader as consumed.
 */
class SourceMarkConsumed(private val loader: SourceLoader) {
    /**
     * Holds no state; each call delegates once to the loader's markConsumed.
     */
    suspend operator fun invoke() {
        loader.markConsumed()
    }
}
