/*
 * Exposes a single run call that marks the given source loader as consumed.
 */
package o

import com.prirero.android.models.ds.SourceLoader

class MarkSourceConsumedLambda(
    private val loader: SourceLoader
) {
    fun run() {
        loader.markConsumed()
    }
}
