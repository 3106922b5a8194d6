/*
 * Loads one snapshot of session events for a source as decoded maps, emitting null when the query
 * yields nothing.
 */
package o

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

internal class SessionEventLoader(private val store: JsonStore, private val source: String) {
    suspend fun load(collector: FlowCollector<List<Map<String, Any?>>?>) {
        val event = store.event
        val eid = if (event != null) event.appEIDPID else ""
        val reference = SessionEventTypeReference()
        val flow = store.database.sessionDao().loadEvents(source, 0, eid).distinctUntilChanged()
        // firstOrNull cancels the query after the first non-null text is parsed, and flowOn runs
        // the query and parsing on the store's dispatcher.
        collector.emit(
                JsonListFlow(StringFieldFlow(flow), reference).flowOn(store.dispatcher).firstOrNull())
    }
}
