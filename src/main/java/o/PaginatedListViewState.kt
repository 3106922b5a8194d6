/*
 * Holds a loading flag and optional paged rows, defaulting to not loading with no data.
 */
package o

import androidx.paging.PagingData
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo

data class PaginatedListViewState(
    @JvmField val loading: Boolean = false,
    @JvmField val data: PagingData<BaseRowInfo>? = null
)
