package o

import android.content.SharedPreferences
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory

/**
 * The analytics events that could not be sent for want of a network, kept on the device for each
 * event session (the event's appEIDPID) until they are uploaded.
 */
class OfflineEventStore(
    private val preferences: SharedPreferences = ServiceLocator.getPreferences("offline_analytics_events")
) {

    /** Keeps [event] with the events of [sessionId] that wait for upload. */
    @Synchronized
    fun sendOfflineEvent(sessionId: String, event: Map<String, Any>) {
        val events = loadEvents(sessionId) + event
        preferences.edit().putString(sessionId, ObjectMapperFactory.getMapper().writeValueAsString(events)).apply()
    }

    /** The events of [sessionId] that wait for upload, oldest first. */
    @Synchronized
    fun loadEvents(sessionId: String): List<Map<String, Any>> =
        preferences.getString(sessionId, null)
            ?.let { ObjectMapperFactory.getMapper().readValue(it, EventListType()) }
            ?: emptyList()

    /** The events of [sessionId] have reached the server: none waits any more. */
    @Synchronized
    fun markUploaded(sessionId: String) {
        preferences.edit().remove(sessionId).apply()
    }

    private class EventListType : TypeReference<List<Map<String, Any>>>()
}
