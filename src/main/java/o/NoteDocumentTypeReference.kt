/*
 * Another type token that carries NoteDocument for Jackson's generic deserialization.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument

class NoteDocumentTypeReference : TypeReference<NoteDocument>() {
}
