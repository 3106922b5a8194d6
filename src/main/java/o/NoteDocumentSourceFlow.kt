/*
 * Wraps a flow of JSON strings so that collecting it yields NoteDocuments decoded by
 * NoteDocumentDecodingCollectorInner. LoadNotesLambda applies it to database bodies before
 * shifting the work onto the IO context.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NoteDocumentSourceFlow(
    private val source: Flow<String>,
    private val reference: TypeReference<NoteDocument>
) : Flow<NoteDocument> {
    suspend override fun collect(collector: FlowCollector<NoteDocument>) {
        source.collect(NoteDocumentDecodingCollectorInner(collector, reference))
    }
}
