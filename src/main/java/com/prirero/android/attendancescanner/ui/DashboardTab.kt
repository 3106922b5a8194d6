package com.prirero.android.attendancescanner.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.pagerTabIndicatorOffset
import com.google.accompanist.pager.rememberPagerState
import com.prirero.android.attendancescanner.ui.container.LocalSessionAttendanceColors
import kotlinx.coroutines.launch
import app.LocalAppResources

// Composable slot that renders nothing.
internal val emptyContent: @Composable () -> Unit = {}

/**
 * Renders nothing while state is null. When paxListTabs is empty, only the header card is shown.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun DashboardTab(
    state: DashboardTabState?,
    isInDarkMode: Boolean,
    onPaxClicked: (registrationId: String) -> Unit
) {
    if (state == null) return

    val trHelper = LocalAppResources.current
    val scope = rememberCoroutineScope()
    val colors = LocalSessionAttendanceColors.current

    Column(
        Modifier
            .fillMaxSize()
            .background(colors.secondaryBackground)
    ) {
        // Starts at 0 and survives recomposition, so the ring animates from empty to the value
        // set by the LaunchedEffect below, and then to each new value.
        var progress by remember(Unit) { mutableStateOf(0f) }
        val animatedProgress by animateFloatAsState(progress, animationSpec = tween(500))

        Row(
            Modifier
                .height(IntrinsicSize.Min)
                .fillMaxWidth()
                .background(colors.primaryBackground)
                .padding(32.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // True only when checked-in is the sole metric present. The ring then shows a bare
            // count, and the right-hand label column stays empty.
            val isFillTax = remember(state) {
                state.checkedIn != null && state.roomCapacity == null && state.walkIns == null && state.expectedAttendees == null
            }

            Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                Box(contentAlignment = Alignment.Center) {
                    // A full-circle track drawn underneath the animated ring.
                    CircularProgressIndicator(
                        progress = 1f,
                        modifier = Modifier.size(136.dp),
                        color = colors.dividerColor,
                        strokeWidth = 12.dp
                    )
                    CircularProgressIndicator(
                        progress = animatedProgress,
                        modifier = Modifier.size(136.dp),
                        color = colors.eventPrimary,
                        strokeWidth = 12.dp
                    )
                    Column(
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Room capacity wins over expected attendees, but only when it is
                        // positive. For example, 12 checked in with capacity 0 and 40 expected
                        // shows "12/40". With everything null it shows "0/0".
                        val checkInStatusText = if (!isFillTax) {
                            "${state.checkedIn ?: 0}/${state.roomCapacity?.takeIf { it > 0 } ?: state.expectedAttendees?.takeIf { it > 0 } ?: 0}"
                        } else {
                            // checkedIn is non-null here because isFillTax requires it.
                            state.checkedIn.toString()
                        }
                        // Keyed on the text, so a new value restarts at 28sp and stays hidden
                        // until it fits again.
                        var textSize by remember(checkInStatusText) { mutableStateOf(28) }
                        var readyToDraw by remember(checkInStatusText) { mutableStateOf(false) }

                        // Shrinks the font until the text fits, then draws it
                        Text(
                            checkInStatusText,
                            Modifier
                                .widthIn(0.dp, 110.dp)
                                .drawWithContent { if (readyToDraw) drawContent() },
                            color = colors.primaryText,
                            fontSize = textSize.sp,
                            fontWeight = FontWeight.Bold,
                            overflow = TextOverflow.Clip,
                            maxLines = 1,
                            onTextLayout = { textLayoutResult ->
                                if (textLayoutResult.didOverflowWidth) {
                                    // Each overflowing layout lowers the size by 1sp, which lays
                                    // the text out again. This repeats until the text fits within
                                    // 110dp, and only then is it drawn.
                                    textSize--
                                } else {
                                    readyToDraw = true
                                }
                            }
                        )
                        Text(
                            trHelper.translate("attendance_nav.checked_in"),
                            color = colors.secondaryText,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal
                        )
                    }
                }
            }

            Divider(
                Modifier
                    .fillMaxHeight()
                    .width(1.dp),
                color = colors.dividerColor
            )

            // The order is capacity, expected, checked in, walk-ins. Null metrics are skipped, so
            // the label column and value column below both index this same list and line up row by
            // row.
            val labels = listOfNotNull(
                state.roomCapacity?.let { trHelper.translate("attendance_nav.room_capacity") to it.toString() },
                state.expectedAttendees?.let { trHelper.translate("attendance_nav.expected_attendees") to it.toString() },
                state.checkedIn?.let { trHelper.translate("attendance_nav.checked_in") to it.toString() },
                state.walkIns?.let { trHelper.translate("attendance_nav.walks_in") to it.toString() }
            )

            Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                if (!isFillTax) {
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Column(
                            Modifier
                                .fillMaxHeight()
                                .weight(1f),
                            verticalArrangement = Arrangement.Center
                        ) {
                            for ((label, _) in labels) {
                                Text(
                                    label,
                                    color = colors.secondaryText,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Normal,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                            }
                        }
                        Column(
                            Modifier.fillMaxHeight(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.End
                        ) {
                            for ((_, value) in labels) {
                                Text(
                                    value,
                                    color = colors.primaryText,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    textAlign = TextAlign.End,
                                    overflow = TextOverflow.Clip,
                                    maxLines = 1
                                )
                            }
                        }
                    }
                }
            }
        }

        // Keyed on state, so this runs again whenever the dashboard state changes. For example,
        // 30 checked in with a room capacity of 120 gives 0.25. The divisor follows the same
        // positive-only choice as the text; with neither set, the divisor is 1, so a zero or
        // negative divisor never reaches the division.
        LaunchedEffect(state) {
            progress = (state.checkedIn ?: 0).toFloat() / (state.roomCapacity?.takeIf { it > 0 } ?: state.expectedAttendees?.takeIf { it > 0 } ?: 1)
        }

        Divider(Modifier.height(24.dp), color = colors.secondaryBackground)

        // This return leaves DashboardTab itself, because Column's content lambda is inline.
        if (state.paxListTabs.isEmpty()) return

        val listPagerState = rememberPagerState(pageCount = state.paxListTabs.size)
        // The indicator tint follows the page position, not the tab type: page 0 uses the
        // checked-in colour, page 1 the not-checked-in colour. Dark mode replaces it with a fixed
        // grey.
        val bgColor by animateColorAsState(
            when (listPagerState.currentPage) {
                0 -> colors.checkedIn
                1 -> colors.notCheckedIn
                else -> colors.checkedIn
            },
            animationSpec = tween(250)
        )

        // A single tab gets a static header and list instead of a tab row and pager. Its colour
        // comes from the tab type.
        if (state.paxListTabs.size == 1) {
            val tab = state.paxListTabs.first()
            val color = when (tab) {
                is PaxListTab.CheckedIn -> colors.checkedIn
                is PaxListTab.NotCheckedIn -> colors.notCheckedIn
            }
            Row(
                Modifier
                    .fillMaxWidth()
                    .background(colors.primaryBackground)
                    .padding(12.dp)
            ) {
                Icon(painterResource(tab.resourceId), contentDescription = null, tint = color)
                Text(
                    trHelper.translate(tab.title),
                    Modifier.padding(start = 4.dp),
                    color = color,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(500)
                )
            }
            PaxList(tab, onPaxClicked)
        } else {
            TabRow(
                selectedTabIndex = listPagerState.currentPage,
                backgroundColor = colors.primaryBackground,
                indicator = { tabPositions ->
                    Box(
                        Modifier
                            .pagerTabIndicatorOffset(listPagerState, tabPositions)
                            .fillMaxSize()
                            .padding(horizontal = 4.dp, vertical = 10.dp)
                            .alpha(0.2f)
                            .background(
                                if (isInDarkMode) Color(0xFF3F4041) else bgColor,
                                RoundedCornerShape(4.dp)
                            )
                    )
                },
                divider = {}
            ) {
                val unselectedColor = Color(0xFF7D8082)
                state.paxListTabs.forEachIndexed { index, tab ->
                    val selected = listPagerState.currentPage == index
                    // A selected tab takes the colour of its type; every unselected tab uses the
                    // same grey.
                    val color = if (!selected) {
                        unselectedColor
                    } else if (tab is PaxListTab.NotCheckedIn) {
                        colors.notCheckedIn
                    } else {
                        colors.checkedIn
                    }
                    // animateScrollToPage suspends, so the click launches it in the remembered
                    // scope.
                    Tab(
                        selected = selected,
                        onClick = { scope.launch { listPagerState.animateScrollToPage(index) } },
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 0.dp, vertical = 8.dp),
                        text = { Text(trHelper.translate(tab.title), color = color) },
                        icon = { Icon(painterResource(tab.resourceId), contentDescription = null, tint = color) },
                        selectedContentColor = colors.eventPrimary,
                        unselectedContentColor = colors.secondaryText
                    )
                }
            }
            // Page count and page index both come from paxListTabs, so tabs and pages stay in
            // step.
            HorizontalPager(
                modifier = Modifier.fillMaxSize(),
                state = listPagerState
            ) { page ->
                PaxList(state.paxListTabs[page], onPaxClicked)
            }
        }
    }
}

/**
 * Shows one tab's attendees as a table with one column per columns entry. Tapping a row reports
 * the attendee's id.
 */
@Composable
fun PaxList(
    tab: PaxListTab,
    onPaxClicked: (registrationId: String) -> Unit
) {
    val trHelper = LocalAppResources.current
    val colors = LocalSessionAttendanceColors.current

    // An empty list shows the tab's icon and an empty-state message instead of a table. The when
    // covers both tab types, so the message key always resolves.
    if (tab.paxList.isEmpty()) {
        Column(
            Modifier
                .fillMaxSize()
                .background(colors.primaryBackground),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(painterResource(tab.resourceId), contentDescription = null, tint = colors.secondaryText)
            Text(
                trHelper.translate(
                    when (tab) {
                        is PaxListTab.CheckedIn -> "attendance_nav.no_checked_in"
                        is PaxListTab.NotCheckedIn -> "attendance_nav.no_unchecked"
                    }
                ),
                Modifier.padding(start = 4.dp),
                color = colors.secondaryText,
                fontSize = 14.sp,
                fontWeight = FontWeight(500)
            )
        }
        return
    }

    Column(
        Modifier
            .fillMaxSize()
            .background(colors.primaryBackground)
    ) {
        Row(Modifier.fillMaxWidth()) {
            // Header cells use the same order and equal 0.3 weights as the row cells, so the
            // columns split the width evenly and align.
            for (param in tab.columns) {
                Text(
                    param.keyName,
                    Modifier
                        .weight(0.3f)
                        .padding(12.dp),
                    color = colors.primaryText,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
        LazyColumn {
            items(tab.paxList) { pax ->
                Row(
                    Modifier
                        .fillMaxWidth()
                        .clickable { onPaxClicked(pax.pid) }
                ) {
                    for (param in pax.displayData) {
                        Text(
                            param.value,
                            Modifier
                                .weight(0.3f)
                                .padding(12.dp),
                            color = colors.primaryText,
                            fontSize = 12.sp
                        )
                    }
                }
            }
        }
    }
}
