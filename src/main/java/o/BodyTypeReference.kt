/*
 * Captures the NoteDocument generic type so that Jackson can decode bodies into it.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument

class BodyTypeReference : TypeReference<NoteDocument>() {
}
