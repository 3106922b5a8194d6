/*
 * Supplies the outermost layer of the check-in screen: a scaffold with the secondary background
 * color whose content is a SessionCheckInFragmentOnCreateViewSheet. Nothing is read from
 * screenState here. Every state holder, callback, color set and the fragment is forwarded
 * unchanged, so the nesting order is fixed as scaffold, then bottom sheet, then screen body.
 */
package com.prirero.android.attendancescanner.ui.container

import com.prirero.android.attendancescanner.ui.CheckInButtonType
import com.prirero.android.attendancescanner.ui.SessionCheckInUiState
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import library.ComposableLambdas
import library.PagerController
import library.ScaffoldPadding
import library.Scaffolds
import library.SheetStateHolder
import o.TrHelper
import library.UiComposer
import library.ValueState

internal class SessionCheckInFragmentOnCreateViewScaffold(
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
) : Lambda<Unit>(2), (UiComposer, Int) -> Unit {

    override fun invoke(composer: UiComposer, changed: Int) {
        // When the change flags masked with 0xb equal 2 and the composer is skipping, the scaffold
        // is not emitted again and the previous output stays in place.
        if ((changed and 0xb) == 2 && composer.isSkipping()) {
            composer.skipGroup()
            return
        }
        // A new sheet object is built on every run and wrapped by composableLambda under a fixed
        // key. It is then cast to the three-argument form that the scaffold calls with its
        // padding, composer and flags.
        Scaffolds.scaffold(
            containerColor = localColors.secondaryBackground,
            content = ComposableLambdas.composableLambda(
                composer,
                -1926469046,
                SessionCheckInFragmentOnCreateViewSheet(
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
                    fragment = fragment,
                ),
            ) as Function3<ScaffoldPadding, UiComposer, Int, Unit>,
            composer = composer,
            changed = 0,
            changedExtra = 12582912,
        )
    }
}
