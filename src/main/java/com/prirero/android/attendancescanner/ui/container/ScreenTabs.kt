/*
 * Renders one pager page: the instance holds the tab list, the dark-mode flag, the pager state,
 * three string callbacks and a screen state holder, and invoke hands them to ComposableForTab
 * along with the tab for the requested page.
 */
package com.prirero.android.attendancescanner.ui.container

import com.prirero.android.attendancescanner.ui.SessionCheckInUiState
import com.prirero.android.attendancescanner.ui.SessionScannerTab
import androidx.compose.runtime.Composable
import o.Ed25519PartialXYZT
import o.bi
import o.eventTypeToString

private class ScreenTabs(
    private val tabs: List<SessionScannerTab>,
    private val isInDarkMode: Boolean,
    private val pagerState: eventTypeToString,
    private val onPaxClicked: (String) -> Unit,
    private val onQRCodeScanned: (String) -> Unit,
    private val onSearchTextChanged: (String) -> Unit,
    private val screenState: bi<SessionCheckInUiState>,
) {

    @Composable
    operator fun invoke(pagerScope: Ed25519PartialXYZT, page: Int) {
        // page indexes tabs directly, so it must lie in 0 until tabs.size or tabs[page] throws
        // IndexOutOfBoundsException; the screen state is fetched afresh on every call.
        ComposableForTab(
            tabs[page],
            screenState.ProtoBufTypeBuilder(),
            isInDarkMode,
            pagerState,
            onPaxClicked,
            onQRCodeScanned,
            onSearchTextChanged,
        )
    }
}
