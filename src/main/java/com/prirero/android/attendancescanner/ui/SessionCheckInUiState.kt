package com.prirero.android.attendancescanner.ui

import com.prirero.android.R
import com.prirero.android.attendancescanner.db.EventParticipant
import com.prirero.android.attendancescanner.metadata.MetadataParam
import java.util.UUID

/**
 * What the session check-in screen shows: the session's title, its tabs, the event's participants
 * and each tab's state, the bottom sheet of one participant, and the events the screen has still
 * to handle (each once, by its id).
 */
data class SessionCheckInUiState(
    val isLoading: Boolean,
    val title: String,
    val tabs: List<SessionScannerTab>,
    val participants: List<EventParticipant>,
    val dashboardTabState: DashboardTabState?,
    val qrScannerTabState: QRScannerTabState?,
    val searchTabState: SearchTabState?,
    val events: List<SessionCheckInEvent> = emptyList(),
    val bottomSheetState: BottomSheetState? = null,
)

enum class SessionScannerTab(val title: String, val resourceId: Int) {
    Dashboard("attendance_nav.dashboard", R.drawable.session_attendance_dashboard),
    QrScanner("attendance_nav.scan", R.drawable.session_attendance_scan),
    Search("attendance_nav.search", R.drawable.session_attendance_search),
}

sealed class SessionCheckInEvent(val id: String = UUID.randomUUID().toString()) {
    class ShowBottomSheet : SessionCheckInEvent()
    class HideBottomSheet : SessionCheckInEvent()
}

/** The session's counts (null where the session doesn't say) and its attendee lists. */
data class DashboardTabState(
    val roomCapacity: Int? = null,
    val expectedAttendees: Int? = null,
    val checkedIn: Int? = null,
    val walkIns: Int? = null,
    val paxListTabs: List<PaxListTab> = emptyList(),
)

sealed class PaxListTab(val title: String, val resourceId: Int) {
    abstract val columns: List<MetadataParam>
    abstract val paxList: List<ListPerson>

    data class CheckedIn(override val columns: List<MetadataParam>, override val paxList: List<ListPerson>) :
        PaxListTab("attendance_nav.checked_in", R.drawable.session_attendance_checked_in)

    data class NotCheckedIn(override val columns: List<MetadataParam>, override val paxList: List<ListPerson>) :
        PaxListTab("attendance_nav.not_checked_in", R.drawable.session_attendance_not_checked_in)
}

/** The labels searched by, the labels of the result columns, and the results (null while searching). */
data class SearchTabState(
    val isSearching: Boolean,
    val searchableLabels: List<MetadataParam>,
    val searchLabels: List<MetadataParam>,
    val participants: List<ListPerson>?,
)

/** One participant as a list shows it: its values for the list's metadata, and its status in the session. */
data class ListPerson(
    val pid: String,
    val displayData: List<MetadataParam>,
    val checkInStatus: CheckInStatus,
)

enum class CheckInStatus(val title: String) {
    CheckedIn("attendance_nav.checked_in"),
    NotCheckedIn("attendance_nav.not_checked_in"),
    WalkIn("attendance_nav.checked_in_walk_in"),
    NotRegistered("attendance_nav.not_registered"),
    NotTargeted("attendance_nav.not_targeted"),
}

data class BottomSheetState(
    val pax: ListPerson,
    val checkInButtonType: CheckInButtonType?,
    val deniedReason: DeniedReason?,
    val source: BottomSheetOpenSource,
    val isLoading: Boolean = false,
)

enum class CheckInButtonType { CheckIn, WalkIn }

enum class DeniedReason { CapacityReached, NotTargeted, NotRegistered }

enum class BottomSheetOpenSource { Scan, Lookup }

enum class ScannerError {
    InvalidCode,
    NotRegistered,
    AlreadyCheckedIn,
    CapacityReached,
    NotRegisteredButCanWalkIn,
    NotTargeted,
    Default,
}
