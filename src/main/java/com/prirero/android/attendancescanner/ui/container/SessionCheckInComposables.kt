@file:JvmName("SessionCheckInFragmentKt")

package com.prirero.android.attendancescanner.ui.container

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import com.prirero.android.attendancescanner.ui.DashboardTab
import com.prirero.android.attendancescanner.ui.SearchTab
import com.prirero.android.attendancescanner.ui.SessionCheckInUiState
import com.prirero.android.attendancescanner.ui.SessionScannerTab
import o.QRScannerTab
import o.bi
import o.eventTypeToString
import o.putAsTlv

/**
 * All nine color slots default to the same putAsTlv.setIconSize value. A static local recomposes
 * its whole subtree when the provided value changes.
 */
public val LocalSessionAttendanceColors: ProvidableCompositionLocal<SessionAttendanceColors> = staticCompositionLocalOf {
    SessionAttendanceColors(
        putAsTlv.setIconSize,
        putAsTlv.setIconSize,
        putAsTlv.setIconSize,
        putAsTlv.setIconSize,
        putAsTlv.setIconSize,
        putAsTlv.setIconSize,
        putAsTlv.setIconSize,
        putAsTlv.setIconSize,
        putAsTlv.setIconSize
    )
}

@Suppress("LongMethod")
@Composable
fun ComposableForTab(
    tab: SessionScannerTab,
    state: SessionCheckInUiState,
    isInDarkMode: Boolean,
    pagerState: eventTypeToString,
    onPaxClicked: (String) -> Unit,
    onQRCodeScanned: (String) -> Unit,
    onSearchTextChanged: (String) -> Unit
) {
    // Tabs not listed here render nothing.
    when (tab) {
        SessionScannerTab.Dashboard -> DashboardTab(state.dashboardTabState, isInDarkMode, onPaxClicked)

        SessionScannerTab.QrScanner -> {
            // The pager value must be exactly 1. On any other page this tab is composed as
            // inactive.
            val isQRScannerActive =
                ((pagerState.native_onBookmarkMouseUpEvent as bi<*>).ProtoBufTypeBuilder() as Number).toInt() == 1
            val qrScannerTabState = state.qrScannerTabState

            // Try room capacity first, then fall back to expected attendees
            val expectedAttendance = state.dashboardTabState?.roomCapacity
                ?.takeIf { it > 0 }
                ?: state.dashboardTabState?.expectedAttendees
                    ?.takeIf { it > 0 }
                    ?: 0
            // A missing dashboard state counts as nobody checked in.
            val alreadyCheckedIn = state.dashboardTabState?.checkedIn ?: 0

            QRScannerTab(
                isQRScannerActive,
                qrScannerTabState,
                alreadyCheckedIn,
                expectedAttendance,
                onQRCodeScanned
            )
        }

        SessionScannerTab.Search -> SearchTab(state.searchTabState, onSearchTextChanged, onPaxClicked)

        else -> {}
    }
}
