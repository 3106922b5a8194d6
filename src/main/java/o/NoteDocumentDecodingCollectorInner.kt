/*
 * Decodes each JSON string into a NoteDocument and forwards it for NoteDocumentSourceFlow. A
 * malformed string makes readValue throw, and the exception propagates and stops collection.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument
import kotlinx.coroutines.flow.FlowCollector

class NoteDocumentDecodingCollectorInner(
    private val collector: FlowCollector<NoteDocument>,
    private val reference: TypeReference<NoteDocument>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val document = NoteApiClient.objectReader().readValue(value, reference)
        collector.emit(document)
    }
}
