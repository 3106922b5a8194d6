package o

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.prirero.android.models.navdoc.DecoratedNavDoc
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * The rows of a paginated list, paged from its remote data source (remote_ds.path) with the search
 * query and the filters chosen for the list (kept in the filters repository under that path). A new
 * query or new filters ask the screen to invalidate its data, and the next page source is built
 * with them.
 */
class PaginatedListViewModel(private val navDoc: DecoratedNavDoc) : ViewModel() {

    private val path: String = navDoc.remoteDs?.get("path") as? String ?: ""

    private val mutableSearchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = mutableSearchQuery

    private val mutableFilterState = MutableStateFlow(RemoteFiltersViewState(selectedFilters = savedFilters()))
    val filterState: StateFlow<RemoteFiltersViewState> = mutableFilterState

    /** Set by the screen when the user pulls to refresh; cleared when the new data comes. */
    val refreshingState = MutableStateFlow(false)
    val isRefreshing: Flow<Boolean> = refreshingState

    /** Asks the screen to invalidate its data, so that the next page source is made. */
    val invalidateRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val invalidateEvents: Flow<Unit> = invalidateRequests

    val loadingState: Flow<PaginatedListViewState> =
        Pager(PagingConfig(pageSize = PAGE_SIZE)) {
            RemotePagingSource(
                navDoc,
                ServiceLocator.repository(),
                path,
                searchQuery.value,
                filterState.value.selectedFilters
            )
        }.flow
            .onEach { refreshingState.value = false }
            .cachedIn(viewModelScope)
            .map { PaginatedListViewState(loading = false, data = it) }
            .onStart { emit(PaginatedListViewState(loading = true)) }

    init {
        // Filters saved from the filters screen after this list was opened
        viewModelScope.launch {
            OptionsFlowMapper(ServiceLocator.filtersRepository().savedFilters, path)
                .distinctUntilChanged()
                .drop(1)
                .collect { saved ->
                    mutableFilterState.value = mutableFilterState.value.copy(selectedFilters = saved.filters)
                    invalidateRequests.tryEmit(Unit)
                }
        }
    }

    fun onSearchQueryChanged(query: String) {
        if (query == mutableSearchQuery.value) return
        mutableSearchQuery.value = query
        invalidateRequests.tryEmit(Unit)
    }

    private fun savedFilters(): Map<String, List<String>> =
        ServiceLocator.filtersRepository().savedFilters.value[path]?.filters ?: emptyMap()

    class Factory(private val navDoc: DecoratedNavDoc) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = PaginatedListViewModel(navDoc) as T
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
