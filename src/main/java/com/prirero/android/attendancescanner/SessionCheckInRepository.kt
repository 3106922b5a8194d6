/*
 * Manages session check-in data for the app's open event. start parses the settings and stop
 * clears them, and syncSessionDetails stores nothing while none are set. The sync methods pull
 * session details, metadata and participants from the remote sources into local storage or fields,
 * and the UI reads session details back as a flow or a snapshot. After a successful remote
 * check-in, the locally stored session is patched so the new state shows without another sync.
 * Search filters locally stored participants by the metadata values that the settings name.
 */
package com.prirero.android.attendancescanner

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.attendancescanner.api.participants.ParticipantsRemoteDataSource
import com.prirero.android.attendancescanner.api.participants.SearchMatchingMode
import com.prirero.android.attendancescanner.api.sessions.SessionsRemoteDataSource
import com.prirero.android.attendancescanner.db.EventParticipant
import com.prirero.android.attendancescanner.db.ParticipantsLocalDataSource
import com.prirero.android.attendancescanner.db.SessionsLocalDataSource
import com.prirero.android.attendancescanner.metadata.MetadataManager
import com.prirero.android.attendancescanner.metadata.MetadataParam
import com.prirero.android.attendancescanner.model.SessionCheckInDetails
import com.prirero.android.attendancescanner.ui.BottomSheetOpenSource
import com.prirero.android.attendancescanner.ui.SessionScannerTab
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory

import java.util.Locale

import kotlinx.coroutines.flow.Flow

import com.prirero.android.domain.data.model.PrireRoEvent
import o.PrireRoEventRepository as PrireRoRepository
import o.ServiceLocator

import org.joda.time.DateTime

/**
 * prireRoRepository and metadataManager default to ServiceLocator-backed instances, so callers
 * only have to supply the four data sources.
 */
class SessionCheckInRepository(
        private val prireRoRepository: PrireRoRepository = ServiceLocator.eventRepository(),
        private val participantsRemoteDataSource: ParticipantsRemoteDataSource,
        private val participantsLocalDataSource: ParticipantsLocalDataSource,
        private val sessionsRemoteDataSource: SessionsRemoteDataSource,
        private val sessionsLocalDataSource: SessionsLocalDataSource,
        private val metadataManager: MetadataManager = MetadataManager(ServiceLocator.translations())
) {
    /**
     * Null until start and again after stop. While it is null, getTabs gives only Dashboard,
     * allowWalkins gives false, syncSessionDetails stores nothing, and search passes no metadata
     * keys.
     */
    var sessionCheckInSettings: SessionCheckInSettings? = null

    /**
     * Replaced as a whole by syncMetadata on success. It stays empty until then and keeps its old
     * value when a sync fails.
     */
    var sessionCheckInMetadata: Map<String, Any> = emptyMap()

    /** The event that the app has open, or null before one is. */
    private val currentEvent: PrireRoEvent?
        get() = if (prireRoRepository.hasActiveEvent) prireRoRepository.currentEvent else null

    /**
     * Jackson's convertValue throws IllegalArgumentException when the map doesn't fit the settings
     * type, and the previous settings then stay in place.
     */
    fun start(sessionCheckInSettings: Map<String, Any?>) {
        this.sessionCheckInSettings = ObjectMapperFactory.getMapper()
                .convertValue(sessionCheckInSettings, object : TypeReference<SessionCheckInSettings>() {})
    }

    /**
     * Reads from the same local store that syncSessionDetails and checkParticipantIn write to.
     */
    fun getSessionCheckInDetailsFlow(sessionId: String): Flow<SessionCheckInDetails?> {
        return sessionsLocalDataSource.getSessionDetails(sessionId)
    }

    /**
     * A synchronous snapshot taken from the store's current map, keyed by session id. It is null
     * for a session that has not been synced yet.
     */
    fun getSessionCheckInDetails(sessionId: String): SessionCheckInDetails? {
        return sessionsLocalDataSource.getSessionDetails().value[sessionId]
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun syncSessionDetails(sessionId: String) {
        // With no active event the sync is skipped silently, and non-success results are ignored
        // as well, so the stored details stay as they were.
        val prireRoEvent = currentEvent ?: return

        when (val result = sessionsRemoteDataSource.getSessionDetails(prireRoEvent, sessionId)) {
            is NetworkResult.Success -> {
                val data = result.data as Map<String, Any?>
                // A response without a string _id, or a call before start, stores nothing.
                val fpId = data["_id"] as? String ?: return
                val localSettings = sessionCheckInSettings ?: return
                // A missing reg_conf becomes an empty map, so maxCapacity ends up null.
                val regConf = data["reg_conf"] as? Map<String, Any?> ?: emptyMap()
                // walkedInPids keeps the response's walked_in list only when fp_ext_id appears in
                // walkInsSessions. A missing fp_ext_id becomes "" for the check. For example, with
                // walkInsSessions ["S1"] and fp_ext_id "S2", walkedInPids is null even if
                // walked_in is present.
                sessionsLocalDataSource.updateSessionDetails(sessionId, SessionCheckInDetails(
                        appEidPid = prireRoEvent.appEIDPID,
                        fpId = fpId,
                        name = data["name"] as? String ?: "",
                        maxCapacity = regConf["max_capacity"] as? Int,
                        registeredPids = data["registered"] as? List<String>,
                        checkedInPids = data["checked_in"] as? List<String>,
                        walkedInPids = (data["fp_ext_id"] as? String).orEmpty()
                                .let { localSettings.walkInsSessions.contains(it) }.let { walkInsEnabled ->
                                    when (walkInsEnabled) {
                                        true -> data["walked_in"] as? List<String>
                                        false -> null
                                    }
                                },
                        targetedPids = data["targeted"] as? List<String>,
                        rawJson = data,
                ))
            }
            else -> Unit
        }
    }

    /**
     * True only when the id is non-null and listed in the settings. Without settings it is always
     * false.
     */
    fun allowWalkins(fpExtId: String?): Boolean = fpExtId != null && sessionCheckInSettings
            ?.walkInsSessions
            .orEmpty()
            .contains(fpExtId)

    suspend fun checkParticipantIn(
            participant: EventParticipant?,
            sessionId: String,
            walkIn: Boolean,
            type: BottomSheetOpenSource
    ): NetworkResult<*> {
        // Unlike the sync methods, this one requires an active event and throws
        // NullPointerException when none is open.
        val prireRoEvent = currentEvent!!
        // A session that is not in the local store sends an empty external id.
        val sessionExternalId = getSessionCheckInDetails(sessionId)?.fpExtId.orEmpty()
        return sessionsRemoteDataSource.checkParticipantIn(
                prireRoEvent,
                sessionId,
                participant,
                sessionExternalId,
                walkIn,
                when (type) {
                    // The source of the bottom sheet is sent to the remote call as a plain string.
                    BottomSheetOpenSource.Scan -> "scan"
                    BottomSheetOpenSource.Lookup -> "lookup"
                }
        ).also { networkResult ->
            when (networkResult) {
                is NetworkResult.Success -> {
                    // also returns the remote result unchanged. The local copy is patched only on
                    // success, only when the session is stored and only when the participant has a
                    // paxId; otherwise nothing local changes.
                    sessionsLocalDataSource.getSessionDetails().value[sessionId]?.let { sessionCheckInDetails ->
                        participant?.paxId?.let { paxId ->
                            val updatedSession = sessionCheckInDetails.copy(
                                    registeredPids = when (walkIn) {
                                        // Add the pid, but don't duplicate it
                                        true -> (sessionCheckInDetails.registeredPids.orEmpty() + paxId).distinct()
                                        // A regular check-in leaves registeredPids as it was, even
                                        // if it is null. checkedInPids always gains the pid: with
                                        // [a] and pid b it becomes [a, b], and a repeated check-in
                                        // of b leaves [a, b].
                                        false -> sessionCheckInDetails.registeredPids
                                    },
                                    checkedInPids = (sessionCheckInDetails.checkedInPids.orEmpty() + paxId).distinct(),
                                    walkedInPids = when (walkIn) {
                                        // Add the pid, but don't duplicate it
                                        true -> (sessionCheckInDetails.walkedInPids.orEmpty() + paxId).distinct()
                                        false -> sessionCheckInDetails.walkedInPids
                                    }
                            )
                            sessionsLocalDataSource.updateSessionDetails(sessionId, updatedSession)
                        }
                    }
                }
                else -> Unit
            }
        }
    }

    suspend fun syncMetadata() {
        val prireRoEvent = currentEvent ?: return

        // Metadata is fetched by node URL and event id rather than by the whole event object.
        when (val result = participantsRemoteDataSource.getMetadata(prireRoEvent.nodeUrl, prireRoEvent.eid)) {
            is NetworkResult.Success -> sessionCheckInMetadata = result.data
            else -> Unit
        }
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun syncParticipants() {
        val prireRoEvent = currentEvent ?: return

        when (val result = participantsRemoteDataSource.getParticipants(prireRoEvent)) {
            is NetworkResult.Success -> {
                val newParticipants = result.data as List<Map<String, Any>>
                // The timestamp is set on this event object before parsing, but it is only
                // persisted by the saveEvent call after the participants are stored.
                prireRoEvent.lastParticipantsSync = DateTime.now().millis

                runCatching {
                    newParticipants.mapNotNull {
                        // Records without a string _id or fp_ext_id are dropped.
                        val paxId = it["_id"] as? String ?: return@mapNotNull null
                        val fpExtId = it["fp_ext_id"] as? String ?: return@mapNotNull null
                        // A participant without fp_status is treated as active.
                        val fpStatus = it["fp_status"] as? String ?: "active"
                        EventParticipant(
                                paxId = paxId,
                                fpExtId = fpExtId,
                                doc = it,
                                status = fpStatus,
                                appEidPid = prireRoEvent.appEIDPID
                        )
                    }
                }.getOrElse {
                    // On a parsing failure nothing is stored and prireRoRepository is not called,
                    // so the previous participants remain.
                    return
                }
                        .also {
                            participantsLocalDataSource.updateParticipants(it)
                        }
                prireRoRepository.saveEvent(prireRoEvent)
            }
            else -> Unit
        }
    }

    /**
     * Returns the local flow of participants for the given appEidPid.
     */
    fun getParticipants(appEidPid: String) = participantsLocalDataSource.getParticipantsFlow(appEidPid)

    /**
     * Dashboard is always first. The QR scanner and Search tabs follow only when their setting is
     * exactly true.
     */
    fun getTabs(): List<SessionScannerTab> = listOf(
            SessionScannerTab.Dashboard,
            SessionScannerTab.QrScanner.takeIf { sessionCheckInSettings?.scanQrCode == true },
            SessionScannerTab.Search.takeIf { sessionCheckInSettings?.search == true }
    ).filterNotNull()

    /**
     * Linear scan that returns the first participant with an equal paxId, or null when none has
     * it.
     */
    fun findParticipantById(pid: String, participants: List<EventParticipant>): EventParticipant? {
        return participants.firstOrNull { it.paxId == pid }
    }

    fun findParticipantByExternalQrValue(qrValue: String, participants: List<EventParticipant>): EventParticipant? {
        // Compares external_qr_value exactly and case-sensitively. A non-string value never
        // matches.
        return participants.firstOrNull { it.doc["external_qr_value"] as? String == qrValue }
    }

    suspend fun searchParticipants(searchString: String, searchMatchingMode: SearchMatchingMode): List<EventParticipant> {
        // A blank but non-empty string such as "   " passes this check. It yields no searchables,
        // so Inclusive matches nothing, while Exact looks for values containing the three spaces.
        if (searchString.isEmpty() || currentEvent == null) {
            return emptyList()
        }

        // The getter is read again here, so it consults prireRoRepository a second time.
        val event = currentEvent!!
        val allParticipants = participantsLocalDataSource.getParticipants(event.appEIDPID)

        if (allParticipants.isEmpty()) {
            return emptyList()
        }

        // Splitting on a single space yields empty tokens for repeated spaces: "ann  lee" gives
        // ["ann", "", "lee"]. They are dropped, as an empty token would match every value.
        val lowerCaseSearchString = searchString.lowercase(Locale.getDefault())
        val searchables = lowerCaseSearchString.split(" ")
                .map { it.trim() }
                .filter { it.isNotEmpty() }

        // A participant is kept when any of its metadata values for the configured keys matches
        // the search.
        return allParticipants.filter {
            metadataManager
                    .buildMetaDataWithValue(
                            keys = sessionCheckInSettings?.metadataToSearchBy.orEmpty(),
                            metadataDoc = sessionCheckInMetadata,
                            participantDocument = it.doc
                    )
                    .any { param -> param.matchesSearch(searchMatchingMode, lowerCaseSearchString, searchables) }
        }
    }

    /**
     * Only the settings are cleared. The metadata and the stored sessions and participants stay.
     */
    fun stop() {
        sessionCheckInSettings = null
    }
}

// Inclusive mode matches any single search word, exact mode needs the whole search string
fun MetadataParam.matchesSearch(
        searchMatchingMode: SearchMatchingMode,
        lowerCaseSearchString: String,
        searchables: List<String>
): Boolean {
    // Only the third component, the value, is used for matching.
    val (_, _, value) = this
    // For the search "Ann Lee", Inclusive matches the value "Lee Smith" through the word "lee",
    // while Exact requires "ann lee" as a substring.
    return when (searchMatchingMode) {
        SearchMatchingMode.Inclusive -> searchables.any { value.matchesSearchString(it) }
        SearchMatchingMode.Exact -> value.matchesSearchString(lowerCaseSearchString)
    }
}

// A value matches a search word (already lower case) that it contains, whatever its case.
fun String.matchesSearchString(search: String): Boolean = lowercase(Locale.getDefault()).contains(search)
