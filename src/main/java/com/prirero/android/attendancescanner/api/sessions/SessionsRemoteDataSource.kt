/*
 * Builds each session URL from the event's nodeUrl and eid, and sends both calls through
 * ParticipantsService and safeApiCall. A failure comes back as a NetworkResult.Error, not as a
 * thrown exception.
 */
package com.prirero.android.attendancescanner.api.sessions

import com.prirero.android.attendancescanner.api.participants.ParticipantsService
import com.prirero.android.attendancescanner.api.participants.safeApiCall
import com.prirero.android.attendancescanner.db.EventParticipant
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.result.NetworkResult

/**
 * A session's check-in document ({nodeUrl}/api/v1/eid/{eid}/attendance/sessions/{id}) and the
 * check-in of one participant into it (POST .../check-in).
 */
class SessionsRemoteDataSource(private val service: ParticipantsService) {

    /**
     * Returns the session document as a raw map; nothing here turns it into SessionCheckInDetails.
     */
    suspend fun getSessionDetails(event: PrireRoEvent, sessionId: String): NetworkResult<Map<String, Any?>> =
        safeApiCall { service.getDoc(sessionUrl(event, sessionId)) }

    /**
     * The body always holds all four keys. With no participant, the pid key is still present with
     * a null value. sessionExternalId, walkIn and source are sent exactly as given.
     */
    suspend fun checkParticipantIn(
        event: PrireRoEvent,
        sessionId: String,
        participant: EventParticipant?,
        sessionExternalId: String,
        walkIn: Boolean,
        source: String,
    ): NetworkResult<Map<String, Any?>> = safeApiCall {
        service.post(
            sessionUrl(event, sessionId) + "/check-in",
            mapOf(
                "pid" to participant?.paxId,
                "fp_ext_id" to sessionExternalId,
                "walk_in" to walkIn,
                "source" to source,
            ),
        )
    }

    /**
     * Both calls share this base, so the check-in URL is the session document's URL followed by
     * /check-in. sessionId is inserted as it stands, without escaping.
     */
    private fun sessionUrl(event: PrireRoEvent, sessionId: String) =
        "${event.nodeUrl}/api/v1/eid/${event.eid}/attendance/sessions/$sessionId"
}
