/*
 * Marks the SourceLoader consumed on each call and ignores the value passed.
 */
package o

import com.prirero.android.models.ds.SourceLoader

class NoteSourceMarkConsumer(
    private val loader: SourceLoader,
) {
    suspend operator fun invoke(value: Any?) {
        loader.markConsumed()
    }
}
