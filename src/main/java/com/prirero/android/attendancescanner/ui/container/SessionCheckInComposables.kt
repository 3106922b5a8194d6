/*
 * Provides a static composition local for session attendance colors and a composable that renders
 * the body of one check-in tab from the shared UI state.
 */
@file:JvmName("SessionCheckInFragmentKt")

package com.prirero.android.attendancescanner.ui.container

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import com.prirero.android.attendancescanner.ui.DashboardTab
import com.prirero.android.attendancescanner.ui.SearchTab
import com.prirero.android.attendancescanner.ui.SessionCheckInUiState
import com.prirero.android.attendancescanner.ui.SessionScannerTab
import androidx.compose.ui.graphics.Color
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import o.QRScannerTab

/**
 * All nine color slots default to the same Color.Unspecified value. A static local recomposes
 * its whole subtree when the provided value changes.
 */
public val LocalSessionAttendanceColors: ProvidableCompositionLocal<SessionAttendanceColors> = staticCompositionLocalOf {
    SessionAttendanceColors(
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified
    )
}

/**
 * Each tab reads only its own slice of the state; the dashboard and search tabs receive the click
 * callbacks, while the scanner tab gets counts derived from the dashboard slice.
 */
@OptIn(ExperimentalPagerApi::class)
@Suppress("LongMethod")
@Composable
fun ComposableForTab(
    tab: SessionScannerTab,
    state: SessionCheckInUiState,
    isInDarkMode: Boolean,
    pagerState: PagerState,
    onPaxClicked: (String) -> Unit,
    onQRCodeScanned: (String) -> Unit,
    onSearchTextChanged: (String) -> Unit
) {
    // Tab values other than the three handled here render nothing.
    when (tab) {
        SessionScannerTab.Dashboard -> DashboardTab(state.dashboardTabState, isInDarkMode, onPaxClicked)

        SessionScannerTab.QrScanner -> {
            // The scanner counts as active only while the pager shows page 1, so it is inactive on
            // any other page even when this tab is composed.
            val isQRScannerActive = pagerState.currentPage == 1
            val qrScannerTabState = state.qrScannerTabState

            // Try room capacity first, then fall back to expected attendees
            val expectedAttendance = state.dashboardTabState?.roomCapacity
                ?.takeIf { it > 0 }
                ?: state.dashboardTabState?.expectedAttendees
                    ?.takeIf { it > 0 }
                    ?: 0
            val alreadyCheckedIn = state.dashboardTabState?.checkedIn ?: 0

            // With roomCapacity 0 and expectedAttendees 40 the expected count is 40; with no
            // dashboard state both counts are 0.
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
