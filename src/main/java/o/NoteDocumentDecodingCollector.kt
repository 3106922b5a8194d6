/*
 * Decodes each incoming JSON string into a NoteDocument and forwards it downstream, one emit per
 * string. A string Jackson cannot parse makes readValue throw, which ends collection.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument
import kotlinx.coroutines.flow.FlowCollector

class NoteDocumentDecodingCollector(
    private val collector: FlowCollector<NoteDocument>,
    private val reference: TypeReference<NoteDocument>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val document = NoteApiClient.objectReader().readValue(value, reference)
        collector.emit(document)
    }
}
