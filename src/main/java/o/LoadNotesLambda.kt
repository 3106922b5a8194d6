/*
 * Emits note documents for a request, either streaming them from the local database or reading one
 * stored row once. The client request only picks the path. Rows are keyed by URL, header hash and
 * app id, and their JSON bodies are decoded into NoteDocument.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

class LoadNotesLambda(
    private val useLocal: Boolean,
    private val client: NoteApiClient,
    private val url: String,
    private val headers: Map<String, String>,
    private val reference: TypeReference<NoteDocument>,
    private val params: Map<String, String>
) {
    suspend fun collect(collector: FlowCollector<NoteDocument>) {
        // Any exception from the request becomes null, which sends control to the one-shot branch.
        val cachedResponse = runCatching { client.request("POST", url, headers, params, useLocal) }.getOrNull()
        if (useLocal && cachedResponse != null) {
            // event is lateinit; while it is unset the app id stays empty
            val appId = try {
                client.event.appEIDPID
            } catch (e: UninitializedPropertyAccessException) {
                ""
            }
            // Keeps emitting as the stored rows change, and distinctUntilChanged drops a response
            // equal to the one just before it.
            val source = client.database.noteDao()
                .observeNotes(url, headers.hashCode(), appId)
                .distinctUntilChanged()
            val documents = NoteDocumentSourceFlow(BodyStringFlow(source), BodyTypeReference())
                .flowOn(client.ioContext)
            collector.emitAll(documents)
        } else {
            // Equal header maps hash the same whatever their entry order, so the key follows the
            // map's content.
            val hash = headers.hashCode()
            val appId = try {
                client.event.appEIDPID
            } catch (e: UninitializedPropertyAccessException) {
                ""
            }
            val note = client.database.noteDao().fetchNote(url, hash, appId)
            // Without a stored row nothing is emitted and collection completes empty.
            if (note != null) {
                val document = NoteApiClient.objectReader().readValue(note.body, reference)
                collector.emit(document)
            }
        }
    }
}
