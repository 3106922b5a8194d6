package com.prirero.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.databinding.FragmentBlocksListNavBinding
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.ui.views.BlocksListNavView
import kotlinx.coroutines.flow.catch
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
        if (blocks.isEmpty()) {
            loadBlocks()
        }
        return binding.root
    }

    /** Loads the data source's blocks and shows them in place of the shown ones. */
    private fun loadBlocks() {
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
                    blocks.clear()
                    blocks.addAll(result)
                    adapterCollection.clear()
                    adapterCollection.addAll(result)
                    adapter.notifyDataSetChanged()
                    onDsResult()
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
        navView?.clear2()
        super.onDestroyView()
    }
}
