package o

import kotlinx.coroutines.flow.FlowCollector

/**
 * Null values are skipped; anything not a DocumentEntity fails the cast.
 */
class DocumentJsonCollector<T>(
    private val collector: FlowCollector<String>
) : FlowCollector<T> {

    // Passes on the stored JSON text of each document; documents without it are skipped.
    override suspend fun emit(value: T) {
        (value as DocumentEntity?)?.json
            ?.let { collector.emit(it) }
    }
}
