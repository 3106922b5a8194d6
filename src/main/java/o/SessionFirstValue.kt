/*
 * Reads the stored session for sessionId once. It observes the DAO, drops consecutive duplicates,
 * decodes strings into maps on source.dispatcher and emits only the first map, or null if the flow
 * ends empty.
 */
package o

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

internal class SessionFirstValue(source: SessionSource, sessionId: String) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        // If appEIDPID is an uninitialised lateinit, an empty string is used in its place.
        val eid = try { source.event.appEIDPID } catch (e: UninitializedPropertyAccessException) { "" }
        collector.emit(MapValueFlow(StringValueFlow(source.store.sessionDao().observe(sessionId, 0, eid).distinctUntilChanged()), JsonMapTypeReference()).flowOn(source.dispatcher).firstOrNull())
    }

    val source: SessionSource = source
    val sessionId: String = sessionId
}
