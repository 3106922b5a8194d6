/*
 * Draws an attendance search screen: a bordered search field, then a loading spinner, a
 * start-searching prompt, a no-match message or a table of matching people. SearchTab keeps the
 * typed text in its own state and reports each edit through onSearchTextChange, while the labels,
 * results and searching flag all come from searchTabState, so text and results update on separate
 * paths. SearchList draws a header row and a lazy list of rows whose label columns split the width
 * by text length, plus a fixed-width status column sized by measuring a translated label. A row
 * click passes the person's pid to onPaxClicked, and MessageBox draws an icon over a message for
 * the two empty states.
 */
package com.prirero.android.attendancescanner.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirero.android.R
import com.prirero.android.attendancescanner.metadata.MetadataParam
import com.prirero.android.attendancescanner.ui.container.LocalSessionAttendanceColors
import androidx.compose.foundation.text.BasicTextField
import app.LocalAppResources
import kotlin.math.max

@OptIn(ExperimentalComposeUiApi::class, androidx.compose.animation.ExperimentalAnimationApi::class)
@Composable
fun SearchTab(
    searchTabState: SearchTabState?,
    onSearchTextChange: (String) -> Unit,
    onPaxClicked: (pid: String) -> Unit,
) {
    // A null state draws nothing at all; the return comes before any remember call, so no local
    // state is created until a state arrives.
    searchTabState ?: return

    val trHelper = LocalAppResources.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // The text starts empty each time SearchTab enters composition and is never read back from
    // searchTabState, so the field shows only what was typed here.
    var textState by remember(Unit) { mutableStateOf("") }
    var focused by remember(Unit) { mutableStateOf(false) }
    val colors = LocalSessionAttendanceColors.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF7F7F7))
    ) {
        // Modifier order matters: the first background fills the whole row including the outer
        // padding, height then fixes the inner box at 40dp, the rounded background and border are
        // drawn on that inset box, and the last padding spaces the content inside it, so the row
        // is 40 + 2 × 16 = 72dp tall.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.primaryBackground)
                .padding(horizontal = 12.dp, vertical = 16.dp)
                .height(40.dp)
                .background(colors.primaryBackground, RoundedCornerShape(4.dp))
                .border(
                    1.dp,
                    if (textState.isEmpty()) Color(0xFFDDDDDD) else Color(0xFF7D8082),
                    RoundedCornerShape(4.dp)
                )
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_search),
                contentDescription = null,
                modifier = Modifier.padding(start = 8.dp),
                tint = colors.primaryText
            )
            // weight(1f) gives the text box all width left over after the search icon and the
            // clear button, if that button is shown.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(horizontal = 8.dp, vertical = 0.dp)
                    .weight(1f),
                contentAlignment = Alignment.CenterStart
            ) {
                // Each edit goes to the caller first and then into local state, so both see the
                // same string; the field itself renders textState, not anything from
                // searchTabState.
                BasicTextField(
                    value = textState,
                    onValueChange = {
                        onSearchTextChange(it)
                        textState = it
                    },
                    modifier = Modifier
                        .fillMaxHeight()
                        .heightIn(0.dp, 56.dp)
                        .onFocusChanged { focused = it.isFocused },
                    textStyle = LocalTextStyle.current.copy(color = colors.primaryText, fontSize = 14.sp),
                    keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
                    singleLine = true,
                    maxLines = 1,
                    cursorBrush = SolidColor(colors.primaryText)
                )

                // The hint lists the searchable labels while nothing has been typed
                if (textState.isEmpty()) {
                    // joinToString uses its default ", " separator, so labels named "Name" and
                    // "Company" give the hint "Name, Company". Keying remember on the list
                    // rebuilds the string only when a list that is not equal to the old one
                    // arrives.
                    val hintText = remember(searchTabState.searchableLabels) {
                        searchTabState.searchableLabels.joinToString { it.keyName }
                    }
                    // Placed after the field in the same Box, the hint overlays it at the start
                    // edge, and its 14sp size matches the field text so both line up.
                    Text(
                        text = hintText,
                        color = Color(0xE6B1B3B8),
                        fontSize = 14.sp
                    )
                }
            }
            // The clear button exists only while text is present, fading in on the first character
            // and out once the text is empty again.
            AnimatedVisibility(
                visible = textState.isNotEmpty(),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // Clearing resets only the local text and hides the keyboard; onSearchTextChange
                // is not called here, so searchTabState keeps its last results, which stay hidden
                // because empty text selects the prompt branch below.
                IconButton(onClick = {
                    keyboardController?.hide()
                    textState = ""
                }) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null,
                        tint = colors.primaryText
                    )
                }
            }
        }
        // With an explicit 16dp height, the divider acts as a band of secondary background between
        // the field and the content.
        Divider(
            modifier = Modifier.height(16.dp),
            color = colors.secondaryBackground
        )

        // The branches are checked in order, so an ongoing search shows the spinner even when the
        // text is empty. A null participants list and an empty one both count as no match.
        if (searchTabState.isSearching) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colors.secondaryBackground),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(color = colors.eventPrimary)
            }
        } else if (textState.isEmpty()) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colors.secondaryBackground),
                contentAlignment = Alignment.Center
            ) {
                MessageBox(
                    message = trHelper.translate("attendance_nav.start_searching"),
                    icon = R.drawable.session_attendance_search,
                    tint = colors.secondaryText,
                    fontWeight = FontWeight.Normal
                )
            }
        } else if (textState.isNotEmpty() && searchTabState.participants.isNullOrEmpty()) {
            // A search has been typed but nothing matched
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colors.secondaryBackground),
                contentAlignment = Alignment.Center
            ) {
                MessageBox(
                    message = trHelper.translate("attendance_nav.no_match_found"),
                    icon = R.drawable.session_attendance_no_results,
                    tint = Color(0xFFFF3E33),
                    fontWeight = FontWeight.Bold,
                    fontColor = colors.primaryText
                )
            }
        } else {
            // Here participants is already known to be non-null and non-empty; the elvis only
            // satisfies the non-null parameter type, because the property read cannot be smart
            // cast.
            SearchList(
                searchLabels = searchTabState.searchLabels,
                searchResults = searchTabState.participants ?: emptyList(),
                onPaxClicked = onPaxClicked
            )
        }
    }
}

/**
 * fontColor defaults to tint, so the start-searching prompt uses one colour for icon and text,
 * while the no-match message passes its own text colour.
 */
@Composable
fun MessageBox(
    message: String,
    icon: Int,
    tint: Color,
    fontWeight: FontWeight,
    fontColor: Color = tint
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            tint = tint
        )
        Text(
            text = message,
            modifier = Modifier.padding(top = 16.dp),
            color = fontColor,
            fontWeight = fontWeight
        )
    }
}

@OptIn(ExperimentalTextApi::class)
@Composable
fun SearchList(
    searchLabels: List<MetadataParam>,
    searchResults: List<ListPerson>,
    onPaxClicked: (pid: String) -> Unit
) {
    val colors = LocalSessionAttendanceColors.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.primaryBackground)
            .padding(horizontal = 16.dp, vertical = 0.dp)
    ) {
        val trHelper = LocalAppResources.current
        // The measurement runs on every composition of SearchList and yields a size in pixels. It
        // uses the same 14sp normal style as the status cells, so the walk-in text fits the column
        // width exactly.
        val textMeasurer = rememberTextMeasurer()
        // The status column is as wide as the walk-in label
        val textSize = textMeasurer.measure(
            AnnotatedString(trHelper.translate("attendance_nav.checked_in_walk_in")),
            style = LocalTextStyle.current.copy(fontSize = 14.sp, fontWeight = FontWeight.Normal)
        ).size
        // Density turns the measured pixel width into dp for the width modifiers on the status
        // header and cells.
        val density = LocalDensity.current
        // Each column's weight is the length of its label or of its longest value, whichever is longer
        val displayData = searchResults.map { it.displayData }.flatten()
        // Each column's weight is the longer of its label and its longest value, so widths split
        // in proportion to text length. With "Name" (4) against a longest value "Alexandra" (9)
        // and "Company" (7) against values of at most 5, the weights are 9 and 7. A label with no
        // matching result entry is weighted by its own length.
        val weights = searchLabels.map { label ->
            max(
                displayData.filter { it.key == label.key }.maxOfOrNull { it.value.length } ?: 0,
                label.keyName.length
            )
        }
        // Header cells use the same weights as the data cells below, so each label sits above its
        // column. The status header then takes the same fixed width as the status cells.
        Row(modifier = Modifier.fillMaxWidth()) {
            searchLabels.forEachIndexed { index, label ->
                Text(
                    text = label.keyName,
                    modifier = Modifier
                        .padding(horizontal = 0.dp, vertical = 12.dp)
                        .weight(weights[index].toFloat()),
                    color = colors.primaryText,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            // The header text is a different translation from the measured walk-in label, so it is
            // centred in a column sized for that label rather than for itself.
            Text(
                text = trHelper.translate("attendance_nav.check_in_status"),
                modifier = Modifier
                    .padding(horizontal = 0.dp, vertical = 12.dp)
                    .width(with(density) { textSize.width.toDp() }),
                color = colors.primaryText,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
        // Inside the Column, the lazy list takes the space below the header row and scrolls on its
        // own while the header stays fixed.
        LazyColumn {
            items(searchResults) { person ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onPaxClicked(person.pid) }
                ) {
                    // A cell shows the first displayData entry whose key matches the label;
                    // further entries with the same key are ignored, and a missing entry leaves
                    // the cell empty.
                    searchLabels.forEachIndexed { index, label ->
                        Text(
                            text = person.displayData.firstOrNull { it.key == label.key }?.value.orEmpty(),
                            modifier = Modifier
                                .padding(horizontal = 0.dp, vertical = 12.dp)
                                .weight(weights[index].toFloat()),
                            color = colors.primaryText,
                            fontSize = 14.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                    // The status cell has the same fixed width as the status header, so the
                    // weighted cells get the same leftover width in every row and line up with it.
                    Text(
                        text = trHelper.translate(person.checkInStatus.title),
                        modifier = Modifier.width(with(density) { textSize.width.toDp() }),
                        color = when (person.checkInStatus) {
                            CheckInStatus.CheckedIn -> colors.checkedIn
                            CheckInStatus.NotCheckedIn -> colors.notCheckedIn
                            CheckInStatus.WalkIn -> colors.walkIn
                            // The when expression has no else branch, so it must cover every
                            // CheckInStatus value; NotTargeted and NotRegistered share the
                            // notRegistered colour.
                            CheckInStatus.NotTargeted,
                            CheckInStatus.NotRegistered -> colors.notRegistered
                        },
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
    }
}
