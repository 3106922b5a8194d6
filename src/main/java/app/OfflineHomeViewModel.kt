/*
 * Holds the offline home's state: rows decoded at construction from the active event's bottom bar
 * items, and a connectivity watch that posts AppEvent.Ready on the app's event bus whenever the
 * monitor reports Online. The rows are read only when the view model is built, so later changes to
 * the event don't reach them. Factory builds it with the default ServiceLocator dependencies and
 * does not use the saved state handle.
 */
package app

import android.os.Bundle
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import com.prirero.android.utils.ObjectMapperFactory
import common.OfflineHomeState
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import o.PrireRoEventRepository
import o.ServiceLocator
import shared.ConnectivityMonitor
import shared.ConnectivityState

/**
 * The offline home: the tabs that the bottom bar marked as available offline (kept in the event's
 * bottomBarItems), and the way back once the connection returns (AppEvent.Ready).
 */
class OfflineHomeViewModel(
    private val eventRepository: PrireRoEventRepository = ServiceLocator.eventRepository(),
    connectivityMonitor: ConnectivityMonitor = ServiceLocator.connectivityMonitor()
) : ViewModel() {

    /**
     * The flag and text start as false and empty, and nothing in this class writes the state
     * again.
     */
    private val state = mutableStateOf(OfflineHomeState(false, "", offlineRows()))

    val uiState: State<OfflineHomeState>
        get() = state

    init {
        // The watch lasts as long as viewModelScope. Every Online value the flow emits posts Ready
        // again.
        connectivityMonitor.states()
            .filter { it == ConnectivityState.Online }
            .onEach { AppSession.eventBus.post(AppEvent.Ready) }
            .launchIn(viewModelScope)
    }

    private fun offlineRows(): List<Row> {
        // No active event, a missing "items" key or a value that is not a list all give an empty
        // list. Entries that are not maps are dropped, and Jackson converts each remaining map
        // into a TabBarItemRow.
        if (!eventRepository.hasActiveEvent) return emptyList()
        val items = eventRepository.currentEvent.bottomBarItems["items"] as? List<*> ?: return emptyList()
        val mapper = ObjectMapperFactory.getMapper()
        return items.filterIsInstance<Map<*, *>>()
            .map { mapper.convertValue(it, object : TypeReference<TabBarItemRow>() {}) }
    }

    class Factory(
        savedStateRegistryOwner: SavedStateRegistryOwner,
        defaultArgs: Bundle?
    ) : AbstractSavedStateViewModelFactory(savedStateRegistryOwner, defaultArgs) {
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            @Suppress("UNCHECKED_CAST")
            return OfflineHomeViewModel() as T
        }
    }
}
