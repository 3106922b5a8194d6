/*
 * Builds a paged, cached flow of agenda rows for one day. The page size comes from
 * firstPage["limit"], or 50 otherwise. Whenever paging needs a fresh source, the Pager creates a
 * new SessionsPagingSource with the same provider, first page and offline flag. cachedIn keeps
 * loaded pages in viewModelScope, so collectors share them until the ViewModel is cleared. Factory
 * passes these three values into the constructor.
 */
package com.prirero.android.fragments.agenda

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.prirero.android.models.agenda.BaseAgendaRowInfo
import kotlinx.coroutines.flow.Flow

class AgendaDayViewModel(
    val agendaProvider: AgendaProvider,
    val firstPage: Map<String, Any>,
    val isInOfflineMode: Boolean,
) : ViewModel() {

    /**
     * A limit of 20 gives page size 20 and prefetch distance 5; a missing or non-Int limit gives
     * 50 and prefetch 12.
     */
    val pageSize = firstPage["limit"] as? Int ?: 50

    val flow: Flow<PagingData<BaseAgendaRowInfo>> =
        Pager(
            config = PagingConfig(
                pageSize = pageSize,
                prefetchDistance = pageSize / 4,
                enablePlaceholders = false,
                initialLoadSize = pageSize,
            ),
            pagingSourceFactory = {
                SessionsPagingSource(
                    agendaProvider = agendaProvider,
                    firstPage = firstPage,
                    isInOfflineMode = isInOfflineMode,
                )
            },
        ).flow.cachedIn(viewModelScope)

    class Factory(
        private val agendaProvider: AgendaProvider,
        private val firstPage: Map<String, Any>,
        private val isInOfflineMode: Boolean,
    ) : ViewModelProvider.Factory {
        // create ignores modelClass and always builds an AgendaDayViewModel, so the cast only
        // holds when that class is requested.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>) =
            AgendaDayViewModel(
                agendaProvider = agendaProvider,
                firstPage = firstPage,
                isInOfflineMode = isInOfflineMode,
            ) as T
    }
}
