/*
 * Runs a session check-in screen by keeping one MutableStateFlow of SessionCheckInUiState, exposed
 * read-only as screenState. That state is kept current from the combined participants and
 * session-details flows and from a debounced search query, while a ticker re-syncs repository data
 * every five minutes. QR scans, participant taps and check-in buttons validate a participant
 * against the current session details, ask the repository to check them in, and turn the outcome
 * into scanner colours, bottom-sheet state and an in-app notification broadcast. One-shot UI
 * events wait in the state's events list until onEventConsumed removes them, and the companion
 * object rebuilds encoded strings through reflected helper methods.
 */
package com.prirero.android.attendancescanner.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.prirero.android.attendancescanner.SessionCheckInRepository
import com.prirero.android.attendancescanner.api.model.SessionCheckInErrorResponse
import com.prirero.android.attendancescanner.api.participants.SearchMatchingMode
import com.prirero.android.attendancescanner.db.EventParticipant
import com.prirero.android.attendancescanner.db.participantName
import com.prirero.android.attendancescanner.metadata.MetadataManager
import com.prirero.android.attendancescanner.model.SessionCheckInDetails
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.notification.inapp.InAppAction
import com.prirero.android.notification.inapp.data.InAppNotificationContent
import com.prirero.android.notification.inapp.data.InAppNotificationStyle
import com.prirero.android.utils.ObjectMapperFactory
import o.ConfigurationManager
import shared.DecodeCursor
import o.PrireRoEventRepository
import common.InAppNotificationHelper
import shared.ErrorLogger
import o.ClassResolver
import o.ServiceLocator
import o.TrHelper
import java.lang.reflect.Method
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.savedstate.SavedStateRegistryOwner

/**
 * The metadata manager, translation helper and configuration manager default to ServiceLocator
 * instances; Factory passes only the two repositories, the broadcast manager and the saved state.
 */
class SessionCheckInViewModel(
    val repository: PrireRoEventRepository,
    val sessionCheckInRepository: SessionCheckInRepository,
    val localBroadcastManager: LocalBroadcastManager,
    val metadataManager: MetadataManager = MetadataManager(ServiceLocator.translations()),
    val trHelper: TrHelper = ServiceLocator.translations(),
    val configurationManager: ConfigurationManager = ServiceLocator.configurationManager,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Holds the running scan coroutine; onQRScanned cancels it before starting another, so a newer
     * accepted scan stops the older one's pending work.
     */
    var scanJob: Job? = null

    /**
     * Read from saved state under the key nav_doc; when absent the title stays empty and the
     * session ID is blank.
     */
    private var _navDoc: NavDoc? = savedStateHandle.get<NavDoc>("nav_doc")

    /**
     * Every repository call here uses this ID; with no NavDoc it is the empty string.
     */
    private var _sessionID: String = _navDoc?.id ?: ""

    /**
     * Written by onSearchTextChanged and read only through searchTextFlow.
     */
    private var searchText = MutableStateFlow("")

    /**
     * Waits for 500 ms without a new query, pairs the query with the latest session details and
     * searches participants in inclusive mode; mapLatest cancels an unfinished search when a newer
     * pair arrives. combine emits nothing until the details flow has produced a value. The lambda
     * touches initialStateFlow, declared below, only when the flow runs after init launches it, so
     * declaration order does not matter here.
     */
    @OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
    private var searchTextFlow: Flow<Unit> = searchText
        .debounce(500)
        .combine(sessionCheckInRepository.getSessionCheckInDetailsFlow(_sessionID)) { s, sessionCheckInDetails -> s to sessionCheckInDetails }
        .mapLatest { (query, details) ->
            val list = sessionCheckInRepository.searchParticipants(query, SearchMatchingMode.Inclusive)
            // The results replace the search tab's list and end the busy state started by
            // onSearchTextChanged.
            initialStateFlow.update {
                it.copy(
                    searchTabState = it.searchTabState?.let {
                        it.copy(
                            isSearching = false,
                            participants = getParticipantsListFor(
                                metadata = sessionCheckInRepository
                                    .sessionCheckInSettings?.metadataToDisplay.orEmpty(),
                                participantDocs = list,
                                sessionCheckInDetails = details,
                            ),
                        )
                    },
                )
            }
        }

    /**
     * Built once at construction from the repository's current settings; every later change goes
     * through update on this flow.
     */
    private val initialStateFlow = MutableStateFlow(
        with(sessionCheckInRepository) {
            // Placeholder title; the combined flow in init replaces it with the session name once
            // details arrive.
            val title = _navDoc?.title.orEmpty()
            val tabs = getTabs()

            // Each list tab exists only when its settings flag is exactly true, so null settings
            // give a dashboard with no tabs.
            val checkedInTab = if (sessionCheckInSettings?.checkedInAttendees == true) {
                PaxListTab.CheckedIn(
                    columns = getLabelsFor(sessionCheckInSettings?.metadataToDisplayCheckedInAttendees.orEmpty()),
                    paxList = emptyList(),
                )
            } else null

            val notCheckedInTab = if (sessionCheckInSettings?.nonCheckedInAttendees == true) {
                PaxListTab.NotCheckedIn(
                    columns = getLabelsFor(sessionCheckInSettings?.metadataToDisplayNonCheckedInAttendees.orEmpty()),
                    paxList = emptyList(),
                )
            } else null

            val dashboardTabState = DashboardTabState(
                paxListTabs = listOfNotNull(checkedInTab, notCheckedInTab),
            )

            // Display and search labels become empty lists when settings or their key lists are
            // missing.
            val displayLabels = getLabelsFor(sessionCheckInSettings?.metadataToDisplay.orEmpty())
            val searchLabels = getLabelsFor(sessionCheckInSettings?.metadataToSearchBy.orEmpty())
            // Starts idle with an empty participant list, since participantDocs is empty; the
            // details read here only matter for row status.
            val searchTabState = SearchTabState(
                false,
                searchLabels,
                displayLabels,
                getParticipantsListFor(
                    metadata = sessionCheckInSettings?.metadataToDisplay.orEmpty(),
                    participantDocs = emptyList(),
                    sessionCheckInDetails = getSessionCheckInDetails(_sessionID),
                ),
            )

            // The first argument is the canScan flag that onQRScanned checks; the second is set
            // true only while a scan is being handled, and the colour shows the last outcome.
            val qrScannerTabState = QRScannerTabState(true, false, androidx.compose.ui.graphics.Color.Transparent)

            // Starts loading with no participants and no events; loading ends once the combined
            // flow sees non-null session details.
            SessionCheckInUiState(
                true,
                title,
                tabs,
                emptyList(),
                dashboardTabState,
                qrScannerTabState,
                searchTabState,
            )
        },
    )

    init {
        // The ticker emits at once and then every five minutes while viewModelScope lives; each
        // tick syncs metadata, participants and this session's details, in that order.
        tickerFlow(5.minutes)
            .onEach {
                sessionCheckInRepository.syncMetadata()
                sessionCheckInRepository.syncParticipants()
                sessionCheckInRepository.syncSessionDetails(_sessionID)
            }
            .launchIn(viewModelScope)

        // Pairs the current event's participants with this session's details; it emits only after
        // both sources have emitted once, then on each change of either.
        val flow = combine(
            sessionCheckInRepository.getParticipants(repository.currentEvent.appEIDPID),
            sessionCheckInRepository.getSessionCheckInDetailsFlow(_sessionID),
        ) { participants, sessionCheckInDetails ->
            participants to sessionCheckInDetails
        }

        flow
            .onEach { (participants, sessionCheckInDetails) ->
                initialStateFlow.update { state ->
                    // Without settings the state is left as it is.
                    val settings = sessionCheckInRepository.sessionCheckInSettings ?: return@update state
                    // While details are null the screen stays loading and keeps its title and
                    // dashboard; only the participant list is replaced.
                    state.copy(
                        isLoading = sessionCheckInDetails == null,
                        title = sessionCheckInDetails?.sessionName ?: state.title,
                        participants = participants,
                        dashboardTabState = if (sessionCheckInDetails == null) {
                            state.dashboardTabState
                        } else {
                            // Positional copy of capacity, expected, checked-in and walked-in
                            // counts, then the rebuilt tabs; a null ID list gives a null count
                            // rather than zero, and a null dashboard stays null.
                            state.dashboardTabState?.copy(
                                sessionCheckInDetails.capacity,
                                sessionCheckInDetails.expectedUsers?.size,
                                sessionCheckInDetails.checkedInPids?.size,
                                sessionCheckInDetails.walkedInPids?.size,
                                listOfNotNull(
                                    if (settings.checkedInAttendees) {
                                        PaxListTab.CheckedIn(
                                            columns = getLabelsFor(settings.metadataToDisplayCheckedInAttendees),
                                            paxList = getParticipantsListFor(
                                                metadata = settings.metadataToDisplayCheckedInAttendees,
                                                participantDocs = participants.filter {
                                                    // Lists known participants whose ID is in
                                                    // checkedInPids; IDs present only in walkedInPids
                                                    // are left out.
                                                    sessionCheckInDetails.checkedInPids.orEmpty().contains(it.paxId)
                                                },
                                                sessionCheckInDetails = sessionCheckInDetails,
                                            ),
                                        )
                                    } else null,
                                    if (settings.nonCheckedInAttendees) {
                                        // Keeps participants who are expected but not checked in.
                                        // Example: expected A, B and C with B checked in lists A
                                        // and C, provided both are among the loaded participants.
                                        PaxListTab.NotCheckedIn(
                                            columns = getLabelsFor(settings.metadataToDisplayNonCheckedInAttendees),
                                            paxList = getParticipantsListFor(
                                                metadata = settings.metadataToDisplayNonCheckedInAttendees,
                                                participantDocs = participants.filter { participant ->
                                                    sessionCheckInDetails.expectedUsers.orEmpty()
                                                        .filterNot { expectedPid ->
                                                            sessionCheckInDetails.checkedInPids.orEmpty().contains(expectedPid)
                                                        }
                                                        .contains(participant.paxId)
                                                },
                                                sessionCheckInDetails = sessionCheckInDetails,
                                            ),
                                        )
                                    } else null,
                                ),
                            )
                        },
                    )
                }
            }
            .launchIn(viewModelScope)

        // Starts the search pipeline; the first search runs after the initial empty query has
        // stood for 500 ms and details have arrived.
        searchTextFlow.launchIn(viewModelScope)
    }

    /**
     * Read-only view for the UI; all writes stay inside this class.
     */
    val screenState: StateFlow<SessionCheckInUiState> = initialStateFlow.asStateFlow()

    /**
     * Cold flow, so each collector gets its own timer; emit suspends until the collector has
     * handled the value, so each period is counted after that work ends.
     */
    private fun tickerFlow(period: Duration, initialDelay: Duration = Duration.ZERO): Flow<Unit> = flow {
        delay(initialDelay)
        while (true) {
            emit(Unit)
            delay(period)
        }
    }

    /**
     * Column labels for the given metadata keys, resolved against the session's metadata
     * definitions.
     */
    private fun getLabelsFor(metadata: List<String>) = metadataManager.buildMetaDataLabel(metadata, sessionCheckInRepository.sessionCheckInMetadata)

    /**
     * Turns each participant into a ListPerson row holding its ID, the chosen metadata values from
     * its document and a check-in status.
     */
    private fun getParticipantsListFor(
        metadata: List<String>,
        participantDocs: List<EventParticipant>,
        sessionCheckInDetails: SessionCheckInDetails?,
    ) = participantDocs.map { eventParticipant ->
        ListPerson(
            eventParticipant.paxId,
            metadataManager.buildMetaDataWithValue(
                metadata,
                sessionCheckInRepository.sessionCheckInMetadata,
                eventParticipant.doc,
            ),
            when {
                // Checks run in order and the first match wins. Example: an ID in both
                // checkedInPids and walkedInPids shows CheckedIn; with null details every row is
                // NotCheckedIn, since both flag tests need true.
                sessionCheckInDetails?.checkedInPids.orEmpty().contains(eventParticipant.paxId) -> CheckInStatus.CheckedIn
                sessionCheckInDetails?.walkedInPids.orEmpty().contains(eventParticipant.paxId) -> CheckInStatus.WalkIn
                // Unregistered counts only under access control, and the targeting test applies
                // only when hasTargeting is true.
                sessionCheckInDetails?.registeredPids.orEmpty().contains(eventParticipant.paxId).not() && sessionCheckInDetails?.accessControl == true -> CheckInStatus.NotRegistered
                !sessionCheckInDetails?.targetedPids.orEmpty().contains(eventParticipant.paxId) && sessionCheckInDetails?.hasTargeting == true -> CheckInStatus.NotTargeted
                else -> CheckInStatus.NotCheckedIn
            },
        )
    }

    /**
     * Stores the query and at once marks the search tab busy with no results, so the UI can show
     * progress through the debounce; searchTextFlow fills the list later.
     */
    fun onSearchTextChanged(text: String) {
        viewModelScope.launch {
            searchText.update { text }
            initialStateFlow.update {
                it.copy(searchTabState = it.searchTabState?.copy(isSearching = true, participants = null))
            }
        }
    }

    /**
     * Drops every queued event with this id; an unknown id leaves the list unchanged.
     */
    fun onEventConsumed(id: String) {
        initialStateFlow.update {
            it.copy(
                events = it.events.filterNot { event -> event.id == id },
            )
        }
    }

    /**
     * Opens the bottom sheet for a participant already in the screen's list, with the same
     * validation that scanning uses deciding the button or denial reason; an unknown id does
     * nothing.
     */
    fun onPaxClicked(
        id: String,
        source: BottomSheetOpenSource = BottomSheetOpenSource.Lookup,
    ) {
        val details = sessionCheckInRepository.getSessionCheckInDetails(_sessionID)
        // Only participants delivered by the combined flow can be found here.
        val participant = screenState.value.participants.firstOrNull { it.paxId == id }
        if (participant != null) {
            // The sheet shows the verification-screen metadata, not the list columns.
            val metadata = sessionCheckInRepository.sessionCheckInSettings?.metadataVerificationScreen.orEmpty()
            // One participant in gives exactly one row out, so first() has an element.
            val eventParticipant = getParticipantsListFor(metadata, listOf(participant), details).first()

            initialStateFlow.update {
                // update may run this lambda more than once if the state changes at the same time;
                // validation has no side effects, so a rerun only repeats the reads.
                val (checkInButtonType, deniedReason) = getButtonTypeOrDeniedReason(participant)

                // The ShowBottomSheet event stays queued until the UI passes its id to
                // onEventConsumed.
                it.copy(
                    events = it.events + SessionCheckInEvent.ShowBottomSheet(),
                    bottomSheetState = BottomSheetState(
                        eventParticipant,
                        checkInButtonType = checkInButtonType,
                        deniedReason = deniedReason,
                        source = source,
                    ),
                )
            }
        }
    }

    /**
     * A valid participant gets CheckIn and an unregistered one WalkIn when walk-ins are allowed;
     * not registered, capacity reached and not targeted give a denial reason, and the rest give
     * neither. With validation switched off the result is always CheckIn.
     */
    private fun getButtonTypeOrDeniedReason(participant: EventParticipant): Pair<CheckInButtonType?, DeniedReason?> {
        return when (validateParticipant(participant)) {
            null -> CheckInButtonType.CheckIn to null
            ScannerError.InvalidCode -> null to null
            ScannerError.NotRegistered -> null to DeniedReason.NotRegistered
            ScannerError.AlreadyCheckedIn -> null to null
            ScannerError.CapacityReached -> null to DeniedReason.CapacityReached
            ScannerError.NotRegisteredButCanWalkIn -> CheckInButtonType.WalkIn to null
            ScannerError.NotTargeted -> null to DeniedReason.NotTargeted
            ScannerError.Default -> null to null
        }
    }

    /**
     * A scanner that cannot scan ignores the code; a null scanner state does not block it.
     */
    fun onQRScanned(code: String) {
        val state = initialStateFlow.value.qrScannerTabState
        if (state != null && !state.canScan) return

        // Cancels the previous scan job before replacing the reference, so at most one scan job is
        // tracked.
        scanJob?.cancel()

        scanJob = viewModelScope.launch {
            // Locks the scanner with a transparent overlay before the lookup, so further codes are
            // rejected by the check above until resetScannerState runs.
            initialStateFlow.update {
                it.copy(
                    qrScannerTabState = it.qrScannerTabState?.copy(
                        false,
                        true,
                        androidx.compose.ui.graphics.Color.Transparent,
                    ),
                )
            }

            // The private-key part is discarded; the pid drives the lookup and the raw code is the
            // fallback.
            val (pid, _) = parsePIDAndPrivateKey(code)
            val eventParticipant = fetchParticipant(pid, code)

            // A failed validation shows red with its message, waits three seconds, reopens the
            // scanner and skips the network call.
            validateParticipant(eventParticipant)?.let { error ->
                showScannerError(error, eventParticipant)
                resetScannerState()
                return@launch
            }

            // Scans always check in as a regular attendee, recorded with the Scan source.
            val result = sessionCheckInRepository.checkParticipantIn(
                participant = eventParticipant,
                sessionId = _sessionID,
                walkIn = false,
                type = BottomSheetOpenSource.Scan,
            )

            // Only success turns the overlay green; errors turn it red inside handleCheckInResult.
            if (result is NetworkResult.Success) {
                initialStateFlow.update {
                    it.copy(
                        qrScannerTabState = it.qrScannerTabState?.copy(
                            false,
                            false,
                            androidx.compose.ui.graphics.Color.Green,
                        ),
                    )
                }
            }

            // Every outcome past validation ends with the three-second reset to a scannable,
            // transparent state.
            handleCheckInResult(result, eventParticipant)
            resetScannerState()
        }
    }

    /**
     * Success sends the checked-in notification and refreshes an open sheet; an error is logged,
     * its server code mapped and shown in red. Other result types change nothing here.
     */
    private fun handleCheckInResult(
        result: NetworkResult<*>,
        eventParticipant: EventParticipant?,
    ) {
        if (result is NetworkResult.Success) {
            sendBroadcast(null, eventParticipant)
            // The check-in's notification (its broadcast action is hidden) offers the participant's
            // sheet again; a sheet that shows the participant shows the new status.
            initialStateFlow.value.bottomSheetState?.takeIf { it.pax.pid == eventParticipant?.paxId }?.let { onPaxClicked(it.pax.pid, it.source) }
        }

        if (result is NetworkResult.Error) {
            ErrorLogger.logError("Scanner error! ${result.exception} ${result.httpCode}")

            // Codes 2115, 2113, 2114 and 2116 map to NotRegistered, AlreadyCheckedIn,
            // CapacityReached and NotTargeted; any other or unreadable code gives Default.
            val code = parseErrorCode(result.exception)
            val scannerError = when {
                code?.toInt() == 2115 -> ScannerError.NotRegistered
                code?.toInt() == 2113 -> ScannerError.AlreadyCheckedIn
                code?.toInt() == 2114 -> ScannerError.CapacityReached
                code?.toInt() == 2116 -> ScannerError.NotTargeted
                else -> ScannerError.Default
            }

            showScannerError(scannerError, eventParticipant)
        }
    }

    /**
     * Parses the exception message as a JSON SessionCheckInErrorResponse; a null message, bad JSON
     * or a mapping failure yields null instead of throwing.
     */
    private fun parseErrorCode(exception: Throwable): Number? {
        return runCatching {
            val mapper: ObjectMapper = ObjectMapperFactory.getMapper()
            mapper.readValue<SessionCheckInErrorResponse>(exception.message ?: "")
        }.getOrNull()?.errorCode
    }

    /**
     * Returns null when check-in may proceed or validation is off in configuration, otherwise the
     * first failing rule; missing session details count as an invalid code.
     */
    private fun validateParticipant(eventParticipant: EventParticipant?): ScannerError? {
        if (!configurationManager.isCheckInValidationEnabled()) {
            return null
        }

        val sessionCheckInDetails = sessionCheckInRepository.getSessionCheckInDetails(_sessionID)

        if (sessionCheckInDetails == null) {
            return ScannerError.InvalidCode
        }

        // A null participant gives an empty pid, but the when below reports it as InvalidCode
        // before the pid is used.
        val pid = eventParticipant?.paxId.orEmpty()
        val capacity = sessionCheckInDetails.capacity
        // Capacity counts checked-in IDs only, not walk-ins. Example: capacity 50 with 50
        // checked-in IDs gives CapacityReached.
        val numberOfParticipantsCheckedIn = sessionCheckInDetails.checkedInPids.orEmpty().count()
        val isCheckedIn = sessionCheckInDetails.checkedInPids.orEmpty().contains(pid) || sessionCheckInDetails.walkedInPids.orEmpty().contains(pid)
        val allowWalkins = sessionCheckInRepository.allowWalkins(sessionCheckInDetails.fpExtId)
        val isParticipantRegisteredToEvent = sessionCheckInDetails.registeredPids.orEmpty().contains(pid)
        val isParticipantTargeted = sessionCheckInDetails.targetedPids.orEmpty().contains(pid)
        val accessControl = sessionCheckInDetails.accessControl

        // Order matters: an already checked-in participant is reported as such even in a full
        // session, and targeting is tested only without access control.
        return when {
            eventParticipant == null -> ScannerError.InvalidCode
            isCheckedIn -> ScannerError.AlreadyCheckedIn
            capacity != null && capacity <= numberOfParticipantsCheckedIn -> ScannerError.CapacityReached
            accessControl && !allowWalkins && !isParticipantRegisteredToEvent -> ScannerError.NotRegistered
            accessControl && allowWalkins && !isParticipantRegisteredToEvent -> ScannerError.NotRegisteredButCanWalkIn
            !accessControl && sessionCheckInDetails.hasTargeting && !isParticipantTargeted -> ScannerError.NotTargeted
            else -> null
        }
    }

    /**
     * Keeps the result colour visible for three seconds, then re-enables scanning with a
     * transparent overlay.
     */
    private suspend fun resetScannerState() {
        delay(3.seconds)
        initialStateFlow.update {
            it.copy(
                qrScannerTabState = it.qrScannerTabState?.copy(
                    true,
                    false,
                    androidx.compose.ui.graphics.Color.Transparent,
                ),
            )
        }
    }

    /**
     * Tries the pid among the screen's participants first, then the raw QR value as an external
     * code; null when neither matches.
     */
    private fun fetchParticipant(pid: String, qrValue: String): EventParticipant? =
        sessionCheckInRepository.findParticipantById(pid, screenState.value.participants)
            ?: sessionCheckInRepository.findParticipantByExternalQrValue(qrValue, screenState.value.participants)

    /**
     * Disables scanning with a red overlay, then sends the error notification; the scanner stays
     * locked until resetScannerState runs.
     */
    private fun showScannerError(
        scannerError: ScannerError?,
        eventParticipant: EventParticipant?,
    ) {
        initialStateFlow.update {
            it.copy(
                qrScannerTabState = it.qrScannerTabState?.copy(
                    false,
                    false,
                    androidx.compose.ui.graphics.Color.Red,
                ),
            )
        }

        sendBroadcast(scannerError, eventParticipant)
    }

    /**
     * Picks a translated message for the error, or the checked-in message when scannerError is
     * null, and replaces {0} with the participant's name or nothing.
     */
    private fun sendBroadcast(scannerError: ScannerError?, eventParticipant: EventParticipant?) {
        val message = when (scannerError) {
            ScannerError.InvalidCode -> trHelper.translate("attendance_nav.error.invalid_qr_code")
            ScannerError.NotRegistered -> trHelper.translate("attendance_nav.error.not_registered_error")
            ScannerError.AlreadyCheckedIn -> trHelper.translate("attendance_nav.error.already_checked_in")
            ScannerError.CapacityReached -> trHelper.translate("attendance_nav.error.capacity_reached")
            ScannerError.NotRegisteredButCanWalkIn -> trHelper.translate("attendance_nav.error.declined")
            ScannerError.NotTargeted -> trHelper.translate("attendance_nav.error.not_targeted_error")
            ScannerError.Default -> trHelper.translate("attendance_nav.error.generic_error")
            null -> trHelper.translate("attendance_nav.action_checked_in")
        }.replace("{0}", eventParticipant?.participantName().orEmpty())

        // Only the walk-in case gets an action label.
        val action = if (scannerError == ScannerError.NotRegisteredButCanWalkIn) {
            trHelper.translate("attendance_nav.register")
        } else {
            null
        }

        // Tapping the notification reopens this participant's sheet with the Scan source; a null
        // participant gives an empty id that matches no one, so nothing opens.
        val inAppAction = InAppAction {
            onPaxClicked(eventParticipant?.paxId.orEmpty(), BottomSheetOpenSource.Scan)
        }

        val styleColor = if (scannerError != null) "" else ""

        val bundle = InAppNotificationHelper.buildBundle(
            InAppNotificationContent(message, "", action.orEmpty()),
            InAppNotificationStyle(null, "", "", styleColor, "", ""),
            inAppAction,
            5,
        )

        // The broadcast action is kept as an encoded string. Its table is empty in this build, so it
        // decodes to nothing: an action-less broadcast would reach the receivers whose hidden
        // actions decode to nothing too (the activity's navigation receiver), so none is sent.
        val intent = Intent(decodeString(ExpandableListView.getPackedPositionType(0L) + 127, null, byteArrayOf(), null).intern())
        if (intent.action.isNullOrEmpty()) return
        intent.putExtras(bundle)

        localBroadcastManager.sendBroadcast(intent)
    }

    /**
     * Pair of a participant ID and the key part of a scanned code.
     */
    data class PidAndPrivateKey(val pid: String, val privateKey: String)

    /**
     * Drops the first two characters, splits on dashes, and takes the last part as the key and the
     * rest, rejoined with dashes, as the pid. Example: a remainder of A-B-KEY gives pid A-B and
     * key KEY; fewer than two parts give empty strings.
     */
    private fun parsePIDAndPrivateKey(qrCode: String): PidAndPrivateKey {
        val parts = (if (qrCode.startsWith("")) qrCode.drop(2) else qrCode).split("-")

        return if (parts.size < 2) {
            PidAndPrivateKey("", "")
        } else {
            val pid = parts.dropLast(1).joinToString("-")
            val privateKey = parts.lastOrNull() ?: ""
            PidAndPrivateKey(pid, privateKey)
        }
    }

    /**
     * Marks the sheet loading and checks in as a walk-in only for the WalkIn button, using the
     * sheet's open source or else Lookup. It then reports the result and clears loading; the empty
     * QR value means only the pid can find the participant.
     */
    fun onCheckInParticipant(pid: String, buttonType: CheckInButtonType) {
        viewModelScope.launch {
            initialStateFlow.update {
                it.copy(bottomSheetState = it.bottomSheetState?.copy(isLoading = true))
            }

            val eventParticipant = fetchParticipant(pid, "")

            val result = sessionCheckInRepository.checkParticipantIn(
                participant = eventParticipant,
                sessionId = _sessionID,
                walkIn = buttonType == CheckInButtonType.WalkIn,
                type = initialStateFlow.value.bottomSheetState?.source ?: BottomSheetOpenSource.Lookup,
            )

            handleCheckInResult(result, eventParticipant)

            initialStateFlow.update {
                it.copy(bottomSheetState = it.bottomSheetState?.copy(isLoading = false))
            }
        }
    }

    /**
     * Reads its services from ServiceLocator; the handle carries defaultArgs and saved state, so
     * nav_doc reaches the constructor from either.
     */
    class Factory(owner: SavedStateRegistryOwner, defaultArgs: Bundle?) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        public override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            val repository = ServiceLocator.eventRepository()
            val localBroadcastManager = ServiceLocator.broadcastManager()
            val sessionCheckInRepository = ServiceLocator.sessionCheckInRepository()
            @Suppress("UNCHECKED_CAST")
            return SessionCheckInViewModel(
                repository,
                sessionCheckInRepository,
                localBroadcastManager,
                savedStateHandle = handle,
            ) as T
        }
    }

    /**
     * Decoder state is set once when the class loads and then only read by decodeString.
     */
    companion object {
        private var decodeFromBytes = false
        private var decodeFromChars = false
        private var decodeTable: CharArray? = null
        private var decodeKey = 0
        private val methodNameBytes = byteArrayOf()

        init {
            initDecoder()
        }

        /**
         * With both flags true, decodeString takes the byte path before the char path.
         */
        private fun initDecoder() {
            decodeKey = 720750886
            decodeFromChars = true
            decodeFromBytes = true
            decodeTable = charArrayOf()
        }

        // Looks up a reflected helper method once, caches it and calls it, unwrapping invocation errors.
        private fun invokeCached(cacheKey: Int, lookUp: () -> Method, vararg args: Any?): Any? {
            try {
                var method = ClassResolver.methodCache[cacheKey]
                if (method == null) {
                    method = lookUp()
                    ClassResolver.methodCache[cacheKey] = method
                }
                // Calls the cached method statically; a failure, including one in the lookup, is
                // rethrown as its cause when it has one.
                return (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        // Rebuilds an encoded string from the decode table and one of the given index arrays.
        private fun decodeString(offset: Int, chars: CharArray?, bytes: ByteArray?, ints: IntArray?): String {
            // decodeTable must be set by initDecoder, or the !! throws; the early return skips the
            // cursor and all reflection.
            if (decodeTable!!.isEmpty()) return ""
            val cursor = DecodeCursor()
            var table = decodeTable
            if (table != null) {
                val source = table
                // Each table character goes through a reflected single-int helper into a new
                // array; the stored table is not modified.
                val mapped = CharArray(source.size)
                var position = 0
                while (position < source.size) {
                    mapped[position] = invokeCached(1334278119, {
                        (ClassResolver.resolve(
                            479 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                            TextUtils.indexOf("", "", 0).toChar(),
                            Color.blue(0) + 35,
                        ) as Class<*>).getMethod(decodeMethodName(0, 0, 1), Int::class.javaPrimitiveType)
                    }, source[position].code) as Char
                    position++
                }
                table = mapped
            }

            // The stored key also passes through a reflected helper before it is used.
            val key = invokeCached(1420105990, {
                (ClassResolver.resolve(
                    514 - View.combineMeasuredStates(0, 0),
                    (56465 - ExpandableListView.getPackedPositionChild(0L)).toChar(),
                    TextUtils.getTrimmedLength("") + 35,
                ) as Class<*>).getMethod(decodeMethodName(0, 0, 0), Int::class.javaPrimitiveType)
            }, decodeKey) as Int

            // Reads the input from its last element backwards, adds offset to index the table, and
            // subtracts the key from the found character. This loop never increments cursor.index
            // itself; the reflected call is what moves it.
            if (decodeFromBytes) {
                cursor.length = bytes!!.size
                val result = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    result[cursor.index] = (table!![bytes[cursor.length - 1 - cursor.index] + offset].code - key).toChar()
                    // Advances the cursor.
                    invokeCached(-2136386262, {
                        (ClassResolver.resolve(
                            223 - KeyEvent.normalizeMetaState(0),
                            (AndroidCharacter.getMirror('0').code + 27456).toChar(),
                            TextUtils.getOffsetAfter("", 0) + 51,
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    }, cursor, cursor)
                }
                return String(result)
            }

            // Same reversal, but offset is subtracted from each character's code.
            if (decodeFromChars) {
                cursor.length = chars!!.size
                val result = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    result[cursor.index] = (table!![chars[cursor.length - 1 - cursor.index].code - offset].code - key).toChar()
                    // Advances the cursor.
                    invokeCached(-2136386262, {
                        (ClassResolver.resolve(
                            223 - View.MeasureSpec.getMode(0),
                            ((ViewConfiguration.getWindowTouchSlop() shr 8) + 27504).toChar(),
                            TextUtils.indexOf("", '0') + 52,
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    }, cursor, cursor)
                }
                return String(result)
            }

            // Runs only when both flags are false; this loop advances the index itself.
            var index = 0
            cursor.length = ints!!.size
            val result = CharArray(cursor.length)
            while (true) {
                cursor.index = index
                if (cursor.index >= cursor.length) {
                    break
                }
                result[cursor.index] = (table!![ints[cursor.length - 1 - cursor.index] - offset].code - key).toChar()
                index = cursor.index + 1
            }
            return String(result)
        }

        // Builds the name of a reflected helper method; each byte becomes one character.
        private fun decodeMethodName(lengthSeed: Int, indexSeed: Int, valueSeed: Int): String {
            // Produces lengthSeed*4+1 characters, starting from valueSeed*2+108 and adding a byte
            // from methodNameBytes before each further one. With lengthSeed 0, as in both calls
            // here, the name is a single character and the byte table is never read.
            val length = lengthSeed * 4 + 1
            var tableIndex = 3 - indexSeed * 4
            var value = valueSeed * 2 + 108
            val result = ByteArray(length)
            var position = 0
            while (true) {
                val next = position + 1
                tableIndex++
                result[position] = value.toByte()
                if (next == length) {
                    return String(result, Charsets.ISO_8859_1)
                }
                value += methodNameBytes[tableIndex]
                position = next
            }
        }
    }
}
