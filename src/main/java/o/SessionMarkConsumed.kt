/*
 * Ignores its receiver argument and only calls markConsumed on the held loader.
 */
package o

import com.prirero.android.models.ds.SourceLoader

internal class SessionMarkConsumed(loader: SourceLoader) {
    suspend operator fun invoke(receiver: Any?) {
        loader.markConsumed()
    }

    val loader: SourceLoader = loader
}
