package com.prirero.android.fragments.paginatedlist.filters

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import o.ServiceLocator

/**
 * The remote filters of a paginated list: loads the filter groups from the nav document's
 * remote_ds_filters url, and keeps the values the user chooses until they are saved in the store
 * under the list's key.
 */
class RemoteFiltersViewModel(navDoc: NavDoc) : ViewModel() {

    val filterKey: String = navDoc.id ?: ""
    val filterStore: FilterStore = ServiceLocator.filterStore()
    var selectedFilters: MutableMap<String, List<String>> =
        filterStore.results.value[filterKey]?.filters?.toMutableMap() ?: mutableMapOf()
    var filtersChanged = false

    val mutableState = MutableStateFlow(FiltersState(loading = true, selectedFilters = selectedFilters.toMap()))
    val state: StateFlow<FiltersState> = mutableState.asStateFlow()

    init {
        val url = navDoc.remoteDsFilters?.get("url") as? String
        if (url == null) {
            mutableState.update { it.copy(loading = false) }
        } else {
            viewModelScope.launch {
                val available = when (val result = ServiceLocator.repository().fetch(url)) {
                    is NetworkResult.Success -> result.data.mapNotNull { (key, values) ->
                        (values as? List<*>)?.let { key to it.map { value -> value.toString() } }
                    }.toMap()
                    else -> emptyMap()
                }
                mutableState.update { it.copy(loading = false, availableFilters = available, expandAll = true) }
            }
        }
    }

    class RemoteFiltersViewModelFactory(private val navDoc: NavDoc) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = RemoteFiltersViewModel(navDoc) as T
    }
}
