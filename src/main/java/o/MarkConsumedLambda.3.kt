package o

import com.prirero.android.models.ds.SourceLoader

class MarkConsumedLambda(
    private val loader: SourceLoader
) {

    /**
     * The argument is ignored; each call marks the loader consumed.
     */
    suspend operator fun invoke(value: Any?) {
        loader.markConsumed()
    }
}
