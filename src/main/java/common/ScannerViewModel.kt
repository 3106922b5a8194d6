package common

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.modules.qrscanner.BottomSheetVisibility
import com.prirero.android.modules.qrscanner.ScanResult
import com.prirero.android.modules.qrscanner.ScannerScreen
import com.prirero.android.utils.RenderValues
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import o.ServiceLocator
import o.TemplateRenderer
import scanner.ScannerViewState
import shared.ConnectivityMonitor
import shared.ConnectivityState

/**
 * The scanner screen's state: its tabs (scan, own QR), the result sheet's visibility, and the
 * results that the camera reads. The user's own code is the nav doc's QR value, rendered with the
 * event's values as a scan nav doc's QR section renders it.
 */
class ScannerViewModel(
    connectivityMonitor: ConnectivityMonitor = ServiceLocator.connectivityMonitor(),
    navDoc: NavDoc? = null
) : ViewModel() {

    /** What the tabs, the title and the result sheet show. */
    data class ViewInfo(
        val isBlocked: Boolean,
        val screens: List<ScannerScreen>,
        val navTitle: String?,
        val overlay: BottomSheetVisibility
    )

    private val state = MutableStateFlow(
        ScannerViewState(
            null,
            navDoc?.dataSource?.takeIf { it.hasQRCode() }?.let { TemplateRenderer.render(it.qrCode["value"].toString(), RenderValues()) },
            null,
            ScannerScreen.values().toList(),
            BottomSheetVisibility.HIDDEN,
            connectivityMonitor.isOnline()
        )
    )

    val scannerState: StateFlow<ScannerViewState> = state.asStateFlow()

    private val results = MutableSharedFlow<ScanResult>(extraBufferCapacity = 1)

    /** Each scan result, to be shown in the sheet. */
    val bottomSheetData: Flow<ScanResult> = results.asSharedFlow()

    /** A sheet that may not be closed blocks the tabs until the user goes on from it. */
    private var blocking = false

    val viewInfo: Flow<ViewInfo> = state.map {
        ViewInfo(
            isBlocked = blocking && it.bottomSheetVisibility != BottomSheetVisibility.HIDDEN,
            screens = it.screens,
            navTitle = it.title,
            overlay = it.bottomSheetVisibility
        )
    }

    init {
        connectivityMonitor.states()
            .onEach { online -> state.value = state.value.copy(isOnline = online == ConnectivityState.Online) }
            .launchIn(viewModelScope)
    }

    fun onEvent(event: ScannerEvent) {
        val current = state.value
        state.value = when (event) {
            is ScreenSelected -> current.copy(title = current.screens.getOrNull(event.position)?.navTitleKey)
            Expanded -> current.copy(bottomSheetVisibility = BottomSheetVisibility.EXPANDED)
            Collapsed -> current.copy(bottomSheetVisibility = BottomSheetVisibility.COLLAPSED)
            Hidden -> current.copy(bottomSheetVisibility = BottomSheetVisibility.HIDDEN, scanning = false)
        }
    }

    /** The camera started reading a code. */
    fun onScanning() {
        state.value = state.value.copy(scanning = true)
    }

    /** A code was read and resolved: its result opens in the sheet (collapsed to its header). */
    fun onScanResult(result: ScanResult) {
        blocking = !result.isDismissable
        state.value = state.value.copy(scanning = false, bottomSheetVisibility = BottomSheetVisibility.COLLAPSED)
        results.tryEmit(result)
    }

    class Factory(
        savedStateRegistryOwner: SavedStateRegistryOwner,
        defaultArgs: Bundle?
    ) : AbstractSavedStateViewModelFactory(savedStateRegistryOwner, defaultArgs) {
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            @Suppress("UNCHECKED_CAST")
            return ScannerViewModel(navDoc = handle.get<NavDoc>("nav_doc")) as T
        }
    }
}
