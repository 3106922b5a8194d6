// Stand-in for the androidx paging library (not served here), written from the project's callers:
// a Pager's flow emits one PagingData per generation; each PagingData loads its pages from a new
// PagingSource, the first at once, the next ones when the adapter shows rows near the end.
package androidx.paging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class Pager<Key : Any, Value : Any>(
    val config: PagingConfig,
    val initialKey: Key? = null,
    val pagingSourceFactory: () -> PagingSource<Key, Value>,
) {
    val flow: Flow<PagingData<Value>> = channelFlow {
        var refreshKey: Key? = initialKey
        while (true) {
            val generation = PageFetcher(config, pagingSourceFactory(), refreshKey)
            send(PagingData(generation))
            generation.load(LoadType.REFRESH)
            refreshKey = generation.refreshRequests.receiveRefresh()
        }
    }
}

/** Keeps the loaded pages in memory while the scope lives, so new collectors get the last PagingData. */
fun <T : Any> Flow<PagingData<T>>.cachedIn(scope: CoroutineScope): Flow<PagingData<T>> =
    shareIn(scope, SharingStarted.Lazily, 1)

class PagingData<T : Any> internal constructor(internal val fetcher: PageFetcher<*, T>?) {
    companion object {
        fun <T : Any> empty(): PagingData<T> = PagingData(null)
    }
}

internal class PageFetcher<Key : Any, Value : Any>(
    private val config: PagingConfig,
    private val source: PagingSource<Key, Value>,
    private val firstKey: Key?,
) {
    private val mutex = Mutex()
    private val pages = mutableListOf<PagingSource.LoadResult.Page<Key, Value>>()
    val items = MutableStateFlow<List<Value>>(emptyList())
    val loadStates = MutableStateFlow(
        CombinedLoadStates(LoadState.Loading, LoadState.NotLoading(true), LoadState.NotLoading(false))
    )
    val refreshRequests = RefreshRequests<Key>()

    /** Becomes true when this generation's source is invalidated (a refresh asked for the next one). */
    val invalidated = MutableStateFlow(false)

    // the key of the page an append has already been asked for, so rows bound meanwhile ask no more
    private var appendKey: Key? = null

    /** Loads the first page (REFRESH) or the page after the last one (APPEND). */
    suspend fun load(type: LoadType) = mutex.withLock {
        val key: Key? = if (type == LoadType.REFRESH) firstKey else (pages.lastOrNull()?.nextKey ?: return@withLock)
        if (type == LoadType.APPEND) {
            if (loadStates.value.append.endOfPaginationReached || key == appendKey) return@withLock
            appendKey = key
        }
        setState(type, LoadState.Loading)
        val size = if (type == LoadType.REFRESH) config.initialLoadSize else config.pageSize
        when (val result = source.load(PagingSource.LoadParams(key, size))) {
            is PagingSource.LoadResult.Page -> {
                pages.add(result)
                items.value = pages.flatMap { it.data }
                setState(LoadType.APPEND, LoadState.NotLoading(result.nextKey == null))
                if (type == LoadType.REFRESH) setState(type, LoadState.NotLoading(false))
            }
            is PagingSource.LoadResult.Error -> {
                if (type == LoadType.APPEND) appendKey = null
                setState(type, LoadState.Error(result.throwable))
            }
        }
    }

    private fun setState(type: LoadType, state: LoadState) {
        val s = loadStates.value
        loadStates.value = when (type) {
            LoadType.REFRESH -> s.copy(refresh = state)
            LoadType.PREPEND -> s.copy(prepend = state)
            LoadType.APPEND -> s.copy(append = state)
        }
    }

    /** Whether the adapter, showing the row at position, should load the next page. */
    fun needsAppend(position: Int): Boolean {
        val s = loadStates.value
        return s.refresh is LoadState.NotLoading && s.append is LoadState.NotLoading &&
            !s.append.endOfPaginationReached && position >= items.value.size - 1 - config.prefetchDistance
    }

    fun refresh() {
        source.invalidate()
        invalidated.value = true
        refreshRequests.request(source.getRefreshKey(PagingState(pages.toList(), null, config)))
    }
}

internal class RefreshRequests<Key : Any> {
    private val requested = MutableStateFlow<Pair<Boolean, Key?>>(false to null)

    fun request(key: Key?) {
        requested.value = true to key
    }

    /** Waits until a refresh is asked for, and answers the key to start the next generation at. */
    suspend fun receiveRefresh(): Key? = requested.first { it.first }.second
}
