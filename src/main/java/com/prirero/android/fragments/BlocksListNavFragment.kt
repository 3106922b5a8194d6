package com.prirero.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.prirero.android.databinding.FragmentBlocksListNavBinding
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.ui.views.BlocksListNavView
import o.ListItemTouchHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * The screen of a blocks list nav doc: its data source's blocks in a pull-to-refresh list under
 * the nav's header.
 */
open class BlocksListNavFragment : NavFragment<NavDoc, BlocksListNavView>() {

    internal val adapter = BlocksListAdapter(this)

    /** The rows that the adapter shows. */
    internal val adapterCollection: MutableList<Any>
        get() = adapter.list

    /** The blocks that the data source gave. */
    internal val blocks: MutableList<BlockInfo<*, *>> = ArrayList()

    /** The blocks that a search gave. */
    internal val searchBlocks: MutableList<BlockInfo<*, *>> = ArrayList()

    /** A swipe on a row runs the row's swipe action. */
    private val itemTouchHelper = ListItemTouchHelper(SwipeCallback(this))

    /** The page last asked of the data source (the first load is page 1). */
    private var page = 1

    /** Set once a page answers no blocks: there is no page after it. */
    private var lastPage = false

    private var loadMoreJob: Job? = null

    /** A swipe's script failed: a snackbar tells it, while the list is there to hold it. */
    internal val onASError: () -> Unit = {
        view?.findViewById<RecyclerView>(com.samsara.beyond23.R.id.rvBlocks)?.let { recyclerView ->
            Snackbar.make(recyclerView, trHelper.translate("general.network_error"), Snackbar.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen's header holds its own toolbar.
        hasToolbar = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentBlocksListNavBinding.inflate(inflater, container, false)
        navView = BlocksListNavView(this, navDoc!!, binding)
        toolbar = binding.blocksToolbar

        binding.swipeRefreshLayout.setOnRefreshListener { loadBlocks() }
        itemTouchHelper.attachToRecyclerView(binding.rvBlocks)
        binding.rvBlocks.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Scrolling down onto the last row asks for the next page.
                val last = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                if (dy > 0 && last == adapter.itemCount - 1) {
                    loadMore()
                }
            }
        })
        if (blocks.isEmpty()) {
            loadBlocks()
        }
        return binding.root
    }

    /** Loads the data source's blocks and shows them in place of the shown ones. */
    private fun loadBlocks() {
        // A next page that is still loading gives way to the whole list.
        loadMoreJob?.cancel()
        navDoc?.dataSource?.params?.remove("page")
        sourceLoaderJob?.cancel()
        sourceLoaderJob = viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            val sourceLoader = navDoc!!.sourceLoader ?: return@launchWhenCreated
            // A source that fails before its flow (a node source whose URL it cannot build) fails
            // as the flow's errors do.
            flow { emitAll(sourceLoader.load<List<BlockInfo<*, *>>>(isHome)) }
                .catch { e ->
                    recordUserFacingExceptionChain(e, mapOf(LOGGED_EVENT_ID to Pair(navDoc?.id, appUser?.eventUser?.id)))
                    onDsResult()
                }
                .asLiveData()
                .observe(viewLifecycleOwner) { result ->
                    adapter.setLoading(false)
                    page = 1
                    lastPage = false
                    blocks.clear()
                    blocks.addAll(result)
                    adapterCollection.clear()
                    adapterCollection.addAll(result)
                    adapter.notifyDataSetChanged()
                    onDsResult()
                }
        }
    }

    /** Loads the data source's next page (its "page" param) after the shown blocks, unless one is loading or the last page came. */
    private fun loadMore() {
        val sourceLoader = navDoc!!.sourceLoader ?: return
        if (lastPage || loadMoreJob?.isActive == true) return
        adapter.setLoading(true)
        loadMoreJob = viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            navDoc!!.dataSource.params["page"] = page + 1
            flow { emitAll(sourceLoader.load<List<BlockInfo<*, *>>>(isHome)) }
                .catch { e ->
                    recordUserFacingExceptionChain(e, mapOf(LOGGED_EVENT_ID to Pair(navDoc?.id, appUser?.eventUser?.id)))
                    navDoc!!.dataSource.params.remove("page")
                    adapter.setLoading(false)
                    onDsResult()
                }
                .collect { result ->
                    page++
                    lastPage = result.isEmpty()
                    LoadMoreCallback(this@BlocksListNavFragment).invoke(result)
                }
        }
    }

    /** A load has answered: the pull-to-refresh spinner stops. */
    internal fun onDsResult() {
        navView?.containerView()?.isRefreshing = false
    }

    /** Redraws the row at its place, handing a swiped row back. */
    internal fun resetPosition(viewHolder: RecyclerView.ViewHolder) {
        adapter.notifyItemChanged(viewHolder.absoluteAdapterPosition)
    }

    override fun onReloadTriggered() {
        loadBlocks()
    }

    override fun onDestroyView() {
        navView?.release()
        super.onDestroyView()
    }
}
