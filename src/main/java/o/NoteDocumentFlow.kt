/*
 * Wraps a string flow so that collecting it yields NoteDocuments decoded by
 * NoteDocumentDecodingCollector. Decoding runs lazily on the collecting coroutine, once for each
 * upstream string.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NoteDocumentFlow(
    private val source: Flow<String>,
    private val reference: TypeReference<NoteDocument>
) : Flow<NoteDocument> {
    suspend override fun collect(collector: FlowCollector<NoteDocument>) {
        source.collect(NoteDocumentDecodingCollector(collector, reference))
    }
}
