/*
 * Exposes the loader's markConsumed as a callable suspend action.
 */
package o

import com.prirero.android.models.ds.SourceLoader

class MarkSourceConsumed(
    private val loader: SourceLoader
) {
    suspend operator fun invoke() {
        loader.markConsumed()
    }
}
