/*
 * Loads the block list for one key a single time: it queries the source DAO, drops repeated
 * entries, pulls each entry's appEidPid string, decodes it with the list type token, and emits the
 * first result.
 */
package o

import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

class EventIdFlowLoader(private val eventContext: EventContext,
                        private val key: String) {

    @Suppress("UNUSED_PARAMETER")
    suspend operator fun invoke(collector: FlowCollector<List<BlockInfo<*, *>>?>, value: Any?) {
        val reference = BlockInfoListTypeRef()
        val event = eventContext.event
        val effectiveEventId = if (event != null) event.appEIDPID else ""
        val query = eventContext.source.dao().query(key, 0, effectiveEventId).distinctUntilChanged()
        // firstOrNull stops after one item, or gives null if the query ends empty; flowOn runs the
        // upstream chain on the event's context.
        return collector.emit(query
                .let { StringFlow(it) }.let { BlockInfoFlowCollector(it, reference) }
                .flowOn(eventContext.coroutineContext).firstOrNull())
    }
}
