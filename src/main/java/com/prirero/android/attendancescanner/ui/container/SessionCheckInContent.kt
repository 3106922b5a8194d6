/*
 * Renders the attendee profile shown in a modal bottom sheet during session check-in. The returned
 * composable lambda reads the current SessionCheckInUiState from screenState. It draws a toolbar
 * whose back action hides the sheet, then a status line, an optional denial reason, the attendee's
 * display fields and an optional check-in button. Hiding the sheet is launched on the passed
 * CoroutineScope because animateTo suspends. The check-in itself is handed to onRegisterPax, so
 * any loading or result state reaches this content only through screenState.
 */
package com.prirero.android.attendancescanner.ui.container

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.prirero.android.attendancescanner.ui.CheckInButtonType
import com.prirero.android.attendancescanner.ui.CheckInStatus
import com.prirero.android.attendancescanner.ui.DeniedReason
import com.prirero.android.attendancescanner.ui.SessionCheckInUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import o.TrHelper

/**
 * Returns a lambda rather than drawing directly, so nothing renders until the caller invokes it,
 * and screenState.value is read at that moment. If bottomSheetState is null, the lambda draws
 * nothing at all, not even the toolbar.
 */
@OptIn(ExperimentalMaterialApi::class)
fun ColumnScope.sessionCheckInContent(
    translator: TrHelper,
    colors: SessionAttendanceColors,
    screenState: State<SessionCheckInUiState>,
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    onRegisterPax: (paxId: String, buttonType: CheckInButtonType) -> Unit
): @Composable ColumnScope.() -> Unit = {
    screenState.value.bottomSheetState?.also { state ->
        Toolbar(
            translator.translate("attendance_nav.attendee_profile"),
            colors.toolbar,
            colors.onToolbar,
            { scope.launch { sheetState.animateTo(ModalBottomSheetValue.Hidden) } },
            navigationIcon = Icons.Default.ArrowBack
        )
        Column(Modifier.fillMaxSize().padding(12.dp)) {
            // Both values come from the same state object, so the status text, its color and the
            // denial reason below stay consistent with each other.
            val deniedReason = state.deniedReason
            val checkInStatus = state.pax.checkInStatus

            // A denial takes precedence over the check-in status. With deniedReason
            // CapacityReached and status CheckedIn, the denied title is shown instead of the
            // checked-in text. Any status not matched here yields an empty line.
            val statusText = when {
                deniedReason != null -> translator.translate("attendance_nav.error.denied_title")
                checkInStatus == CheckInStatus.CheckedIn -> translator.translate("attendance_nav.checked_in")
                checkInStatus == CheckInStatus.NotCheckedIn -> translator.translate("attendance_nav.not_checked_in")
                checkInStatus == CheckInStatus.WalkIn -> translator.translate("attendance_nav.checked_in_walk_in")
                checkInStatus == CheckInStatus.NotRegistered -> translator.translate("attendance_nav.not_registered")
                else -> ""
            }


            // Follows the same precedence as statusText. Denied attendees, and every status other
            // than the three listed (NotRegistered included), share the notRegistered color.
            val statusColor = if (deniedReason != null) colors.notRegistered else {
                when (checkInStatus) {
                    CheckInStatus.CheckedIn -> colors.checkedIn
                    CheckInStatus.NotCheckedIn -> colors.notCheckedIn
                    CheckInStatus.WalkIn -> colors.walkIn
                    else -> colors.notRegistered
                }
            }

            // When a denial reason is present, the 16dp gap below the status moves to the reason
            // text instead. This keeps the spacing before the fields the same in both cases.
            Text(
                statusText,
                modifier = Modifier.padding(bottom = if (deniedReason == null) 16.dp else 0.dp),
                color = statusColor,
                fontWeight = FontWeight.Bold
            )

            if (deniedReason != null) {
                // This when is used as a value and has no else branch, so it must cover every
                // DeniedReason. A new reason needs its own branch and translation key here.
                val deniedReasonText = when (deniedReason) {
                    DeniedReason.CapacityReached -> translator.translate("attendance_nav.error.denied_capacity")
                    DeniedReason.NotTargeted -> translator.translate("attendance_nav.error.denied_not_targeted")
                    DeniedReason.NotRegistered -> translator.translate("attendance_nav.error.denied_not_registered")
                }
                Text(
                    deniedReasonText,
                    modifier = Modifier.padding(bottom = 16.dp),
                    color = colors.notRegistered,
                    fontWeight = FontWeight.Medium
                )
            }

            // Values
            state.pax.displayData.forEach { param ->
                val name = param.keyName
                // Each display entry shows its key name in bold above its value, in list order. An
                // empty list leaves only the status lines and the button.
                Text(name, color = colors.primaryText, fontWeight = FontWeight.Bold)
                Text(param.value, modifier = Modifier.padding(bottom = 16.dp), color = colors.primaryText)
            }

            // The button appears only when a button type is set. On click it reports the pax and
            // closes the sheet without waiting for a result. It stays disabled while state.isLoading
            // is true.
            state.checkInButtonType?.also { buttonType ->
                Button(
                    onClick = {
                        onRegisterPax(state.pax.pid, buttonType)
                        scope.launch { sheetState.animateTo(ModalBottomSheetValue.Hidden) }
                    },
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colors.eventPrimary,
                        contentColor = colors.onEventPrimary
                    ),
                    enabled = state.isLoading.not()
                ) {
                    // Like the denial text, this when must cover every CheckInButtonType, so
                    // adding a type requires a label here. CheckIn and WalkIn map to different
                    // translation keys.
                    val buttonText = when (buttonType) {
                        CheckInButtonType.CheckIn -> translator.translate("attendance_nav.check_in_attendee")
                        CheckInButtonType.WalkIn -> translator.translate("attendance_nav.register_and_check_in")
                    }
                    Text(
                        buttonText,
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 4.dp),
                        color = colors.onEventPrimary,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
