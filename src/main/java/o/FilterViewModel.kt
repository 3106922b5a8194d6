package o

import com.prirero.android.models.navdoc.NavDoc
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Loads the available filter options and seeds the selection from filters saved for this data
 * source.
 */
class FilterViewModel(private val navDoc: NavDoc, val repository: FiltersRepository = ServiceLocator.filtersRepository()): LayoutDirection() {

    private val mutableState = MutableStateFlow(RemoteFiltersViewState(loading = true))

    val state: StateFlow<RemoteFiltersViewState> = mutableState.asStateFlow()

    private val path = navDoc.remoteDsFilters?.get("path") as? String ?: ""

    val dataSourcePath = navDoc.remoteDs?.get("path") as? String ?: ""

    var changed = false

    var filters = mutableMapOf<String, List<String>>()

    init {
        AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(this).launch {

            @Suppress("UNCHECKED_CAST")
            val keys = navDoc.remoteDsFilters?.get("filters") as? List<String> ?: return@launch

            mutableState.emit(RemoteFiltersViewState(loading = true))

            val loaded = repository.loadFilters(path, keys)

            // The selection is keyed by the data source path, not the filters path. With no saved
            // entry the selection starts empty.
            filters = (repository.savedFilters.value[dataSourcePath] ?: Filters(mapOf())).filters.toMutableMap()

            // A null load result emits nothing, which leaves the state loading.
            loaded?.let { result ->
                mutableState.emit(RemoteFiltersViewState(filters = result.filters, selectedFilters = filters.toMutableMap(), expandAll = true))
            }
        }
    }

    class Factory(private val navDoc: NavDoc): `setView$ui_release`.read {
        @Suppress("UNCHECKED_CAST")
        override fun <T : LayoutDirection> create(modelClass: Class<T>): T = FilterViewModel(navDoc) as T
    }
}
