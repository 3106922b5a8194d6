/*
 * Type token that lets Jackson decode into NoteDocument despite generic type erasure.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument

class NoteDocumentReference : TypeReference<NoteDocument>() {
}
