/*
 * Reads one conversation-details value for a key from the store's document table and emits it to
 * the given collector. The observed document flow is turned into strings and decoded, then runs on
 * the store's dispatcher and is cut to its first value.
 */
package o

import com.prirero.android.models.navdoc.MessageNavDoc
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

class EventLoadLambda(
    private val source: EventStore,
    private val key: String
) {

    // Loads the stored details for the key once and emits them, or null when none are stored.
    suspend operator fun invoke(collector: FlowCollector<MessageNavDoc.ConversationDetails?>, value: Any?) {
        val event = source.event
        // With no current event, the query uses an empty id.
        val eid = if (event != null) event.appEIDPID else ""
        val reference = ConversationDetailsTypeToken()
        val flow = source.database.documentDao()
            .observeDocument(key, 0, eid)
            .distinctUntilChanged()
        // firstOrNull cancels the observing query after one decoded value instead of watching it,
        // and gives null if nothing is emitted.
        val details = ConversationDetailsFlow(StringFlow(flow), reference)
            .flowOn(source.dispatcher)
            .firstOrNull()
        collector.emit(details)
    }
}
