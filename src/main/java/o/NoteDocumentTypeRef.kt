/*
 * Jackson type token that keeps the generic NoteDocument type for deserialization.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument

class NoteDocumentTypeRef : TypeReference<NoteDocument>()
