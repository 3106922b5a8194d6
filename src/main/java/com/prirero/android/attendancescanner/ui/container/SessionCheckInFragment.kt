/*
 * Shows the session check-in screen as Jetpack Compose content inside a navigation fragment.
 * `onCreateView` returns a `ComposeView`, and its content collects the view model's screen state
 * and passes user actions on to view model method references. The screen state also carries
 * one-off events. Those events open or close the modal bottom sheet, and each one is acknowledged
 * back to the view model by its id. A back-press callback tied to the view lifecycle hides the
 * keyboard and the sheet while this screen is showing.
 */
package com.prirero.android.attendancescanner.ui.container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.LocalAppTheme
import app.LocalContrastModeHelper
import com.prirero.android.attendancescanner.ui.SessionCheckInEvent
import com.prirero.android.attendancescanner.ui.SessionCheckInViewModel
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.navdoc.BlocksListNavDoc
import kotlinx.coroutines.launch

class SessionCheckInFragment : NavFrg<BlocksListNavDoc>() {

    /**
     * Created lazily on first access, which happens during composition, and scoped to this
     * fragment. The factory receives the fragment and its arguments bundle.
     */
    private val viewModel by viewModels<SessionCheckInViewModel> {
        SessionCheckInViewModel.Factory(
            this,
            arguments,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, not the fragment's. When the
            // view is destroyed, for example on the back stack, the composition is disposed and
            // then rebuilt by the next `onCreateView`.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { SessionCheckInContent() }
        }
    }

    @OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
    @Composable
    private fun SessionCheckInContent() {
        val contrastMode = LocalContrastModeHelper.current
        val isDark = contrastMode.appearance == ContrastModeHelper.Appearance.Dark
        val appTheme = LocalAppTheme.current

        val scope = rememberCoroutineScope()

        val screenState by viewModel.screenState.collectAsState()

        // Light or dark palette picked from the contrast helper's appearance. It is handed to
        // descendants through `LocalSessionAttendanceColors` below.
        val colors = if (isDark) SessionAttendanceColors.dark() else SessionAttendanceColors.light()

        // Keyed on `viewModel`, so the same reference object is passed to the screen on every
        // recomposition.
        val onSearchTextChanged = remember(viewModel) { viewModel::onSearchTextChanged }
        val onQRCodeScanned = remember(viewModel) { viewModel::onQRScanned }
        val onPaxClicked = remember(viewModel) { viewModel::onPaxClicked }
        val onRegisterPax = remember(viewModel) { viewModel::onCheckInParticipant }

        // show() opens the sheet half way when its content is taller than half the screen.
        val sheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
        )

        // Events are handled one at a time and reported back once consumed.
        screenState.events.firstOrNull()?.let { event ->
            when (event) {
                is SessionCheckInEvent.ShowBottomSheet -> scope.launch { sheetState.show() }
                is SessionCheckInEvent.HideBottomSheet -> scope.launch { sheetState.hide() }
                else -> {}
            }

            // Runs during composition right after launching the sheet coroutine. Acknowledgement
            // therefore does not wait for the show or hide animation. Event types other than the
            // two sheet events are acknowledged without any action here.
            viewModel.onEventConsumed(event.id)
        }

        val keyboardController = LocalSoftwareKeyboardController.current

        // Lambda is recreated on each recomposition. It only closes the UI and does not navigate
        // away.
        val onBackPressed: () -> Unit = {
            keyboardController?.hide()
            scope.launch {
                sheetState.hide()
            }
        }

        val onBackPressedDispatcher = requireActivity().onBackPressedDispatcher

        // Registered once against viewLifecycleOwner, so the callback is removed when the
        // fragment's view is destroyed. While enabled it takes the back press, which then only
        // hides the keyboard and the sheet instead of leaving the screen.
        remember(onBackPressedDispatcher) {
            // The callback keeps the `onBackPressed` from the composition that ran this `remember`
            // first. It still reaches the live sheet because `scope` and `sheetState` are
            // remembered instances that stay the same.
            onBackPressedDispatcher.addCallback(viewLifecycleOwner, true) { onBackPressed() }
        }

        CompositionLocalProvider(
            LocalSessionAttendanceColors provides colors,
        ) {
            // `onDismissSheet` is a new lambda on each recomposition, unlike the remembered view
            // model references above.
            SessionCheckInScreen(
                uiState = screenState,
                sheetState = sheetState,
                isDark = isDark,
                appTheme = appTheme,
                keyboardController = keyboardController,
                onSearchTextChanged = onSearchTextChanged,
                onQRCodeScanned = onQRCodeScanned,
                onPaxClicked = onPaxClicked,
                onRegisterPax = onRegisterPax,
                onDismissSheet = { scope.launch { sheetState.hide() } },
            )
        }
    }
}
