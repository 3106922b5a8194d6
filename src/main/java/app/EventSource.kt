package app

import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import o.EventHolder

/** The open event as the live stream screen reads it: the event, and its user's own document. */
class EventSource(private val holder: EventHolder) {

    /** The open event; read before an event is open, it throws UninitializedPropertyAccessException. */
    val event: PrireRoEvent
        get() = holder.event ?: throw UninitializedPropertyAccessException("no event is open")

    /** The user's own document in the event with that appEIDPID; empty when that event is not the open one. */
    fun observeUserItems(appEIDPID: String): Flow<Map<String, Any?>> = flow {
        emit(holder.event?.takeIf { it.appEIDPID == appEIDPID }?.user ?: emptyMap())
    }
}
