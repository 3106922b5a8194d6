// Stand-in for the androidx paging library (not served here), written from the project's callers:
// a RecyclerView adapter that shows the items of the PagingData submitted to it and asks it for
// the next page when it binds rows near the end.
package androidx.paging

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The items loaded so far. */
class ItemSnapshotList<T>(val items: List<T>)

abstract class PagingDataAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    @Suppress("unused") private val diffCallback: DiffUtil.ItemCallback<T>,
) : RecyclerView.Adapter<VH>() {

    private var items: List<T> = emptyList()
    private val fetcher = MutableStateFlow<PageFetcher<*, T>?>(null)
    private val mainHandler = Handler(Looper.getMainLooper())
    private var appendScope: CoroutineScope? = null

    val loadStateFlow: Flow<CombinedLoadStates> = fetcher.filterNotNull().flatMapLatest { it.loadStates }

    /**
     * Shows the data's items as they load, until its source is invalidated (a refresh: the Pager then
     * emits the next data) or the caller's coroutine is cancelled (other data submitted).
     */
    suspend fun submitData(pagingData: PagingData<T>) {
        val generation = pagingData.fetcher
        fetcher.value = generation
        if (generation == null) {
            show(emptyList())
            return
        }
        coroutineScope {
            appendScope = this
            val presenting = launch {
                launch { generation.loadStates.collect { states -> listeners.toList().forEach { it(states) } } }
                generation.items.collect { withContext(Dispatchers.Main.immediate) { show(it) } }
            }
            generation.invalidated.first { it }
            presenting.cancel()
        }
    }

    private fun show(newItems: List<T>) {
        items = newItems
        notifyDataSetChanged()
    }

    protected fun getItem(position: Int): T? {
        val item = items.getOrNull(position)
        val generation = fetcher.value
        if (generation != null && generation.needsAppend(position)) {
            appendScope?.launch { generation.load(LoadType.APPEND) }
        }
        return item
    }

    /** The item at index, without loading more. */
    fun peek(index: Int): T? = items.getOrNull(index)

    override fun getItemCount(): Int = items.size

    fun snapshot(): ItemSnapshotList<T> = ItemSnapshotList(items.toList())

    /** Loads the data again from a new PagingSource. */
    fun refresh() {
        fetcher.value?.refresh()
    }

    /** Loads the page that failed again. */
    fun retry() {
        val generation = fetcher.value ?: return
        val states = generation.loadStates.value
        when {
            states.refresh is LoadState.Error -> generation.refresh()
            states.append is LoadState.Error -> appendScope?.launch { generation.load(LoadType.APPEND) }
        }
    }

    fun addLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        listeners.add(listener)
    }

    private val listeners = mutableListOf<(CombinedLoadStates) -> Unit>()

    fun withLoadStateFooter(footer: LoadStateAdapter<*>): ConcatAdapter {
        addLoadStateListener { footer.loadState = it.append }
        return ConcatAdapter(this, footer)
    }
}
