package shared

import com.prirero.android.domain.data.model.PrireRoEvent
import o.EventDao
import o.EventHolder
import o.ServiceLocator

/**
 * The event that the app has open, and where it is kept: read from the holder that the session
 * fills, saved back to the event store.
 */
class EventRepository(
    private val holder: EventHolder = ServiceLocator.eventHolder(),
    private val dao: EventDao = ServiceLocator.eventDao()
) {

    fun hasEvent(): Boolean = holder.isEventInitialized

    /** The open event; only while [hasEvent]. */
    val event: PrireRoEvent
        get() = holder.event ?: throw UninitializedPropertyAccessException("No event is open")

    suspend fun saveEvent(event: PrireRoEvent) {
        dao.updateEvent(event)
    }
}
