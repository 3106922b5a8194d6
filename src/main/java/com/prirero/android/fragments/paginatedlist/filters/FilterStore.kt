package com.prirero.android.fragments.paginatedlist.filters

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** The filters chosen for each paginated list, by the list's key, kept while the app runs. */
class FilterStore {
    val results = MutableStateFlow<Map<String, FilterResult>>(emptyMap())

    fun remove(key: String) {
        results.update { it - key }
    }
}
