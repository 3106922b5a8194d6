/*
 * Composes the session check-in screen body by wrapping SessionCheckInOnCreateViewLambda3Content
 * in BuiltInFictitiousFunctionClassFactory.
 */
package com.prirero.android.attendancescanner.ui.container

import androidx.compose.runtime.Composable
import com.prirero.android.attendancescanner.ui.CheckInButtonType
import com.prirero.android.attendancescanner.ui.SessionCheckInUiState
import kotlinx.coroutines.CoroutineScope
import o.BuilderInference
import o.BuiltInFictitiousFunctionClassFactory
import o.FaceParcel
import o.bi
import o.eventTypeToString

/**
 * Adds no logic of its own: every parameter is forwarded unchanged by name, and screenState is
 * passed as the bi holder rather than an unwrapped value, so any read of it happens in the callee.
 */
@Composable
fun SessionCheckInOnCreateViewContent(
    localColors: SessionAttendanceColors,
    sheetState: BuilderInference,
    screenState: bi<SessionCheckInUiState>,
    trHelper: FaceParcel,
    scope: CoroutineScope,
    onRegisterPax: (String, CheckInButtonType) -> Unit,
    isInDarkMode: Boolean,
    pagerState: eventTypeToString,
    onPaxClicked: (String) -> Unit,
    onQRCodeScanned: (String) -> Unit,
    onSearchTextChanged: (String) -> Unit,
    fragment: SessionCheckInFragment
) {
    BuiltInFictitiousFunctionClassFactory {
        // Named arguments keep the twelve values matched to their parameters, several of which
        // share types such as (String) -> Unit.
        SessionCheckInOnCreateViewLambda3Content(
            localColors = localColors,
            sheetState = sheetState,
            screenState = screenState,
            trHelper = trHelper,
            scope = scope,
            onRegisterPax = onRegisterPax,
            isInDarkMode = isInDarkMode,
            pagerState = pagerState,
            onPaxClicked = onPaxClicked,
            onQRCodeScanned = onQRCodeScanned,
            onSearchTextChanged = onSearchTextChanged,
            fragment = fragment
        )
    }
}
