/*
 * Another Jackson TypeReference capturing NoteDocument as its generic type.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument

class NoteDocumentWriteType : TypeReference<NoteDocument>()
