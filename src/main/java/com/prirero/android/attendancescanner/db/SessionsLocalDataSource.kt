/*
 * Keeps session check-in details in a single MutableStateFlow map. Readers collect either the
 * whole map or one session's entry. Each update swaps in a new map, so collectors see a new value.
 */
package com.prirero.android.attendancescanner.db

import com.prirero.android.attendancescanner.model.SessionCheckInDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map

/** The check-in details of the sessions last synced, kept while the app runs, by session id. */
class SessionsLocalDataSource {

    private val sessions = MutableStateFlow<Map<String, SessionCheckInDetails>>(emptyMap())

    fun getSessionDetails(): StateFlow<Map<String, SessionCheckInDetails>> = sessions.asStateFlow()

    /**
     * Emits null until that session has been stored. Because the map step has no distinct filter,
     * it emits again whenever any session changes, often repeating the same value.
     */
    fun getSessionDetails(sessionId: String): Flow<SessionCheckInDetails?> = sessions.map { it[sessionId] }

    fun updateSessionDetails(sessionId: String, details: SessionCheckInDetails) {
        // Builds a new map instead of changing the old one, because StateFlow emits only an
        // unequal value. Storing an existing id overwrites its older details.
        sessions.value = sessions.value + (sessionId to details)
    }
}
