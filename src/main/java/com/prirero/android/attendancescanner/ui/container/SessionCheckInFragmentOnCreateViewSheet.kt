/*
 * Builds the bottom-sheet layer between the scaffold and the screen body. On each run it reads the
 * current tab list from screenState and takes the primary background together with the default
 * content and overlay colors. It then emits bottomSheetScaffold with two composable lambdas. The
 * sheet content lambda is built from trHelper, the colors, screenState, scope, sheetState and
 * onRegisterPax. The body lambda is a SessionCheckInFragmentOnCreateViewContent. The same
 * sheetState instance goes both to the scaffold and to the sheet content, so both work on one
 * sheet.
 */
package com.prirero.android.attendancescanner.ui.container

import com.prirero.android.attendancescanner.ui.CheckInButtonType
import com.prirero.android.attendancescanner.ui.SessionCheckInUiState
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import library.ComposableLambdas
import library.PagerController
import library.ScaffoldPadding
import library.SheetScaffolds
import library.SheetStateHolder
import o.TrHelper
import library.UiColor
import library.UiComposer
import library.ValueState

internal class SessionCheckInFragmentOnCreateViewSheet(
    private val localColors: SessionAttendanceColors,
    private val sheetState: SheetStateHolder,
    private val screenState: ValueState<SessionCheckInUiState>,
    private val trHelper: TrHelper,
    private val scope: CoroutineScope,
    private val onRegisterPax: (String, CheckInButtonType) -> Unit,
    private val isInDarkMode: Boolean,
    private val pagerState: PagerController,
    private val onPaxClicked: (String) -> Unit,
    private val onQRCodeScanned: (String) -> Unit,
    private val onSearchTextChanged: (String) -> Unit,
    private val fragment: SessionCheckInFragment,
) : Lambda<Unit>(3), (ScaffoldPadding, UiComposer, Int) -> Unit {

    override fun invoke(
        original: ScaffoldPadding,
        composer: UiComposer,
        changed: Int,
    ) {
        // When the change flags masked with 0x51 equal 16 and the composer is skipping, the sheet
        // scaffold is not emitted again.
        if ((changed and 0x51) == 16 && composer.isSkipping()) {
            composer.skipGroup()
            return
        }
        // The tab list is read once per run and handed to the body as a fixed list, whereas the
        // body reads title and loading from screenState each time it runs itself.
        val tabs = screenState.value.tabs
        val primaryBackground = localColors.primaryBackground
        val contentColor = UiColor.defaultContentColor()
        val overlayColor = UiColor.defaultOverlayColor()
        // The container, content and overlay colors apply to the sheet scaffold. The body inside
        // it still uses localColors for its toolbar and tab row.
        SheetScaffolds.bottomSheetScaffold(
            sheetContent = ComposableLambdas.composableLambda(
                composer,
                1506562424,
                `SessionCheckInFragment$onCreateView$1$1$3$1$1$1`(
                    trHelper,
                    localColors,
                    screenState,
                    scope,
                    sheetState,
                    onRegisterPax,
                ),
            ) as Function3<Any?, UiComposer, Int, Unit>,
            sheetState = sheetState,
            containerColor = primaryBackground,
            contentColor = contentColor,
            overlayColor = overlayColor,
            content = ComposableLambdas.composableLambda(
                composer,
                -1894468112,
                SessionCheckInFragmentOnCreateViewContent(
                    localColors = localColors,
                    tabs = tabs,
                    isInDarkMode = isInDarkMode,
                    pagerState = pagerState,
                    onPaxClicked = onPaxClicked,
                    onQRCodeScanned = onQRCodeScanned,
                    onSearchTextChanged = onSearchTextChanged,
                    screenState = screenState,
                    fragment = fragment,
                    scope = scope,
                    trHelper = trHelper,
                ),
            ) as Function2<UiComposer, Int, Unit>,
            composer = composer,
            changed = (SheetStateHolder.stability shl 6) or 0x6d80006,
        )
    }
}
