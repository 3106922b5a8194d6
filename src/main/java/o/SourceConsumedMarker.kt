/*
 * A callable wrapper that tells its loader to mark its source consumed.
 */
package o

import com.prirero.android.models.ds.SourceLoader

class SourceConsumedMarker(private val loader: SourceLoader) {
    suspend operator fun invoke() {
        loader.markConsumed()
    }
}
