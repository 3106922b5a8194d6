/*
 * Draws the session check-in screen from a SessionCheckInUiState and reports user actions upward
 * through its callback parameters. It keeps no state of its own beyond a coroutine scope and the
 * pager position. The bottom sheet is built by sessionCheckInContent from the newest state, and
 * the body chooses what to show from isLoading and the number of tabs. The caller owns sheetState,
 * so the caller decides when the sheet opens and closes.
 */
package com.prirero.android.attendancescanner.ui.container

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Scaffold
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.Navigation
import app.AppTheme
import app.LocalAppResources
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.pagerTabIndicatorOffset
import com.google.accompanist.pager.rememberPagerState
import com.prirero.android.attendancescanner.ui.CheckInButtonType
import com.prirero.android.attendancescanner.ui.SessionCheckInUiState
import kotlinx.coroutines.launch

/**
 * The session check-in screen: the participant's bottom sheet over a scaffold that holds the
 * toolbar, then a progress indicator while the session loads, or its tabs (one alone, or a tab
 * row above a pager).
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class, ExperimentalPagerApi::class)
@Composable
fun SessionCheckInScreen(
    uiState: SessionCheckInUiState,
    sheetState: ModalBottomSheetState,
    isDark: Boolean,
    appTheme: AppTheme,
    keyboardController: SoftwareKeyboardController?,
    onSearchTextChanged: (String) -> Unit,
    onQRCodeScanned: (String) -> Unit,
    onPaxClicked: (String, com.prirero.android.attendancescanner.ui.BottomSheetOpenSource) -> Unit,
    onRegisterPax: (String, CheckInButtonType) -> Unit,
    onDismissSheet: () -> Unit,
) {
    val colors = LocalSessionAttendanceColors.current
    val trHelper = LocalAppResources.current
    val scope = rememberCoroutineScope()
    // The sheet content and the pager pages are lambdas that can run after later recompositions.
    // Reading through this holder gives them the newest uiState instead of the one captured when
    // they were first composed.
    val screenState = rememberUpdatedState(uiState)
    val view = LocalView.current
    // Every participant tap passed down to the tabs is reported with the Lookup source, whichever
    // tab it came from.
    val onPax: (String) -> Unit = { onPaxClicked(it, com.prirero.android.attendancescanner.ui.BottomSheetOpenSource.Lookup) }

    // The sheet layout wraps the whole scaffold, so the sheet slides over the toolbar and the tabs
    // alike.
    ModalBottomSheetLayout(
        sheetContent = {
            sessionCheckInContent(trHelper, colors, screenState, scope, sheetState, onRegisterPax)(this)
            // the sheet needs some content even while it has no participant
            Box(Modifier.fillMaxWidth().padding(1.dp))
        },
        sheetState = sheetState,
        sheetBackgroundColor = colors.primaryBackground,
    ) {
        Scaffold(backgroundColor = colors.secondaryBackground) {
            Column(Modifier.fillMaxSize()) {
                // Back navigates up with the NavController found from the hosting view.
                // findNavController throws if the view has no NavController above it.
                Toolbar(uiState.title, colors.toolbar, colors.onToolbar, { Navigation.findNavController(view).navigateUp() })
                val tabs = uiState.tabs
                // Remembered before the branch below, so it is created on every composition path
                // and the chosen page is kept while isLoading flips.
                val pagerState = rememberPagerState(pageCount = tabs.size)
                // Order matters. Loading wins over any tabs. No tabs draws nothing below the
                // toolbar. One tab skips the tab row. Two or more get a tab row above a pager.
                when {
                    uiState.isLoading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                    tabs.isEmpty() -> Unit
                    // A single tab receives uiState directly instead of screenState, but it still
                    // gets the shared pagerState.
                    tabs.size == 1 -> ComposableForTab(tabs.first(), uiState, isDark, pagerState, onPax, onQRCodeScanned, onSearchTextChanged)
                    else -> {
                        // The row's selection follows the pager, and a tab click scrolls the
                        // pager, so swipes and taps stay in step. The indicator is a faint rounded
                        // box that tracks the pager's offset.
                        TabRow(
                            selectedTabIndex = pagerState.currentPage,
                            modifier = Modifier.shadow(8.dp),
                            backgroundColor = colors.primaryBackground,
                            indicator = { tabPositions ->
                                Box(
                                    Modifier
                                        .pagerTabIndicatorOffset(pagerState, tabPositions)
                                        .fillMaxSize()
                                        .padding(horizontal = 4.dp, vertical = 10.dp)
                                        .alpha(0.2f)
                                        .background(if (isDark) Color(0xFF3F4041) else colors.eventPrimary.copy(alpha = 0.4f), RoundedCornerShape(4.dp))
                                )
                            },
                            divider = {},
                        ) {
                            tabs.forEachIndexed { index, tab ->
                                val isSelected = pagerState.currentPage == index
                                // In dark mode every tab label uses primaryText, whether selected
                                // or not. Only light mode marks the selected tab with
                                // eventPrimary.
                                val color = when {
                                    isDark -> colors.primaryText
                                    isSelected -> colors.eventPrimary
                                    else -> colors.secondaryText
                                }
                                // Text and Icon set their own colour, which overrides
                                // selectedContentColor and unselectedContentColor for what they
                                // draw.
                                Tab(
                                    selected = isSelected,
                                    onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
                                    text = { Text(trHelper.translate(tab.title), color = color) },
                                    icon = { Icon(painterResource(tab.resourceId), contentDescription = null, tint = color) },
                                    selectedContentColor = colors.eventPrimary,
                                    unselectedContentColor = colors.secondaryText,
                                )
                            }
                        }
                        // Pages read screenState.value, so a page composed earlier still shows the
                        // current state.
                        HorizontalPager(modifier = Modifier.fillMaxSize(), state = pagerState) { page ->
                            ComposableForTab(tabs[page], screenState.value, isDark, pagerState, onPax, onQRCodeScanned, onSearchTextChanged)
                        }
                    }
                }
            }
        }
    }
}
