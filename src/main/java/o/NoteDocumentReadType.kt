/*
 * Jackson TypeReference subclass that captures NoteDocument as a generic type.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument

class NoteDocumentReadType : TypeReference<NoteDocument>()
