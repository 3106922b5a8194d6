package com.prirero.android.fragments.paginatedlist.filters

/**
 * What the remote filters screen shows: the filter groups that the list's server offers (each
 * group's key with its values), the values chosen in each group, and whether they are loading.
 */
data class FiltersState(
    val loading: Boolean = false,
    val availableFilters: Map<String, List<String>> = emptyMap(),
    val selectedFilters: Map<String, List<String>> = emptyMap(),
    val expandAll: Boolean = false
)

/** The filters chosen for one list, as the filters screen hands them back to it. */
data class FilterResult(val filters: Map<String, List<String>>)
