/*
 * Loads the filter choices of a remote data source for the filters screen and publishes them
 * through state. The choices come from the repository, using the nav doc's filters path and keys.
 * The preselection comes from the filters the repository has saved under the data source's path.
 * Until a load returns a result, the state stays loading.
 */
package com.prirero.android.fragments.paginatedlist.filters

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.prirero.android.models.navdoc.NavDoc
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import o.Filters
import o.FiltersRepository
import o.RemoteFiltersViewState
import o.ServiceLocator

class RemoteFiltersViewModel(private val navDoc: NavDoc, val repository: FiltersRepository = ServiceLocator.filtersRepository()): ViewModel() {

    val mutableState = MutableStateFlow(RemoteFiltersViewState(loading = true))

    val state: StateFlow<RemoteFiltersViewState> = mutableState.asStateFlow()

    /**
     * Either path is empty when the nav doc gives none.
     */
    private val path = navDoc.remoteDsFilters?.get("path") as? String ?: ""

    val dataSourcePath = navDoc.remoteDs?.get("path") as? String ?: ""

    var changed = false

    var filters = mutableMapOf<String, List<String>>()

    init {
        viewModelScope.launch {

            @Suppress("UNCHECKED_CAST")
            val keys = navDoc.remoteDsFilters?.get("filters") as? List<String> ?: return@launch

            mutableState.emit(RemoteFiltersViewState(loading = true))

            val loaded = repository.loadFilters(path, keys)

            // The saved selection is copied into a new map, so changes here leave the repository's
            // map alone; with nothing saved, the selection starts empty.
            filters = (repository.savedFilters.value[dataSourcePath] ?: Filters(mapOf())).filters.toMutableMap()

            // A null load emits nothing, so the screen keeps showing loading; the selection is
            // copied again for the state.
            loaded?.let { result ->
                mutableState.emit(RemoteFiltersViewState(filters = result.filters, selectedFilters = filters.toMutableMap(), expandAll = true))
            }
        }
    }

    /**
     * Builds the view model with the given nav doc and the locator's filters repository.
     */
    class Factory(private val navDoc: NavDoc): ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = RemoteFiltersViewModel(navDoc) as T
    }
}
