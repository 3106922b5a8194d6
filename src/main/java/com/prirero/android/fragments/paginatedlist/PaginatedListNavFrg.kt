/*
 * Shows a paged list of rows described by a navigation document, with search, filters,
 * pull-to-refresh and an empty or error message. The view model's loading events carry paging data
 * that is submitted to the adapter, and the adapter's refresh load state decides whether the list
 * or the no-data title is visible. Swipe-to-refresh pushes into the view model's refreshing and
 * invalidation flows, and invalidation events come back as an adapter refresh. Search text goes to
 * the view model on each change. The binding is valid only between onViewCreated and
 * onDestroyView.
 */
package com.prirero.android.fragments.paginatedlist

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.fasterxml.jackson.databind.node.NullNode
import com.samsara.beyond23.R
import com.prirero.android.databinding.FragmentPaginatedListNavBinding
import com.prirero.android.fragments.paginatedlist.filters.RemoteFiltersFragment
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.SearchEvent

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import app.AnalyticsTracker
import app.DeviceUtils
import o.PaginatedListAdapter
import o.PaginatedListViewModel
import o.ServiceLocator
import o.setVisibleOrGone

class PaginatedListNavFrg : NavFrg<DecoratedNavDoc>(R.layout.fragment_paginated_list_nav) {

    /**
     * The factory receives navDoc, so navDoc must be readable the first time the view model is
     * accessed.
     */
    private val viewModel: PaginatedListViewModel by viewModels { PaginatedListViewModel.Factory(navDoc) }
    /**
     * Built lazily on first use in onViewCreated and kept as a fragment field, so the same adapter
     * is reused when the view is recreated. A row click runs navDoc's navEventSpecs with that
     * row's raw data, and a null row is ignored.
     */
    private val paginatedListAdapter by lazy {
        PaginatedListAdapter(navDoc).also {
            it.onRowClickListener = object : PaginatedListAdapter.OnRowClickListener {
                override fun onRowClick(rowInfo: BaseRowInfo?) {
                    rowInfo?.let { row -> executeEvents(navDoc.navEventSpecs, row.rawData) }
                }
            }
        }
    }
    private var _binding: FragmentPaginatedListNavBinding? = null
    /**
     * Throws if read before onViewCreated or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Pauses Glide image requests while the user drags the list and resumes them when scrolling
     * stops, so images are not fetched for rows that fly past; the settling state leaves requests
     * unchanged.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, scrollState: Int) {
            super.onScrollStateChanged(recyclerView, scrollState)

            when (scrollState) {
                RecyclerView.SCROLL_STATE_IDLE -> Glide.with(requireContext()).resumeRequests()
                RecyclerView.SCROLL_STATE_DRAGGING -> Glide.with(requireContext()).pauseRequests()
            }
        }
    }

    override fun providesOptionsMenu() = true

    companion object {
        @JvmStatic
        fun bundleFromNavDoc(doc: NavDoc): Bundle {
            return bundleOf("nav_doc" to doc)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Nothing is set up when inflateMenu returns null. The search item is looked up in the
        // menu it returns, while filters and theming use the menu passed in.
        inflateMenu(R.menu.menu_navdoc_paginated)?.also {
            initSearchMenu(it)
            initFiltersMenu(menu)
            Themer.applyMenu(menu, ContrastModeColor.Primary)
        }
    }

    // Search menu
    private fun initSearchMenu(menu: Menu) {
        menu.findItem(R.id.menu_search)?.let { it.actionView as? SearchView }?.also { searchView ->
            Themer.applySearchView(searchView, ContrastModeColor.Primary)
            // Prefill search if there is already a value
            if (viewModel.searchQuery.value.isNotEmpty()) {
                // Passing true submits the query, which runs onQueryTextSubmit below and sends the
                // same query to the view model again. The next two lines expand the box without
                // leaving the keyboard open.
                searchView.setQuery(viewModel.searchQuery.value, true)
                searchView.isIconified = false
                searchView.clearFocus()
            }
            // Gaining focus records a SearchEvent only when the event is valid and do-not-track is
            // off.
            searchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    val analytics = AnalyticsTracker.instance()
                    val event: Event = SearchEvent(false)
                    if (AnalyticsTracker.isValidEvent(event) && !AnalyticsTracker.isDoNotTrack) {
                        analytics.track(event)
                    }
                } else {
                    if (searchView.query.isEmpty()) {
                        // hide search when searchbox is empty and losing focus
                        searchView.isIconified = true
                    }
                }
            }
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String): Boolean {
                    // Every keystroke updates the view model's query; returning true marks the
                    // change as handled.
                    viewModel.onSearchQueryChanged(newText)
                    return true
                }

                // User hit search button on keyboard
                override fun onQueryTextSubmit(query: String): Boolean {
                    viewModel.onSearchQueryChanged(query)
                    // hide keyboard and clear focus
                    activity?.let { DeviceUtils.hideKeyboardFromActivity(it) }
                    searchView.clearFocus()
                    return true
                }
            })
        }
    }

    // Filters menu
    private fun initFiltersMenu(menu: Menu) {
        addFiltersMenu(menu.findItem(R.id.menu_filtering_trigger))
    }

    private fun addFiltersMenu(filterItem: MenuItem?) {
        filterItem ?: return

        // Set its icon
        val isFiltered = viewModel.filterState.value.selectedFilters.any { !it.value.isNullOrEmpty() }
        filterItem.setIcon(if (isFiltered) R.drawable.ic_filter_selected else R.drawable.ic_filter_unselected)
        Themer.applyMenuItem(filterItem, ContrastModeColor.Primary)

        // and set on click listener
        filterItem.setOnMenuItemClickListener { showFilterFragment(); true }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is made from contentView(view), not the root view, so its fields come from
        // that inner layout.
        _binding = FragmentPaginatedListNavBinding.bind(contentView(view))
        themeUIForContrastMode(binding)

        // Setup swipe to refresh
        binding.refreshLayout.setOnRefreshListener {
            // The refreshing flag is emitted first so the spinner state is set when the
            // invalidation triggers the reload.
            viewModel.refreshingState.tryEmit(true)
            viewModel.invalidateRequests.tryEmit(Unit)
        }

        binding.list.apply {
            adapter = paginatedListAdapter
            addOnScrollListener(scrollListener)
            // Grid layouts use two columns; otherwise a single vertical list.
            layoutManager =
                if (navDoc.useGridLayout()) GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
                else LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }

        // Observe invalidation of the datasource
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { viewModel.invalidateEvents.collect { invalidateDataSource() } }

        // Observe refreshing events
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { viewModel.isRefreshing.collect { binding.refreshLayout.isRefreshing = it } }

        // Observe loading events
        viewLifecycleOwner.lifecycleScope.launch {
            // Started with launch rather than launchWhenStarted, so loading events are handled in
            // every lifecycle state while the view exists, unlike the other collectors.
            viewModel.loadingState.collect { event ->
                binding.loadingProgressBar.setVisibleOrGone(event.loading)
                event.data?.also { data ->
                    paginatedListAdapter.submitData(data)
                }
            }
        }

        // Listen for load events
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Only the refresh part of the load state is watched, and repeated equal states are
            // dropped. collectLatest cancels an unfinished handler when a newer state arrives.
            paginatedListAdapter
                .loadStateFlow
                .map { it.refresh }
                .distinctUntilChanged()
                .collectLatest(::handleLoadState)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter and scroll listener outlive the view, so they are detached before the
        // binding is cleared.
        binding.list.adapter = null
        binding.list.removeOnScrollListener(scrollListener)
        _binding = null
    }

    private fun handleLoadState(loadState: LoadState) {
        with(binding) {
            // An error hides the list and shows the title; any other state shows the list, hides
            // the title and leaves its text unchanged.
            list.setVisibleOrGone(loadState !is LoadState.Error)
            noDataLayout.noDataTitle.setVisibleOrGone(loadState is LoadState.Error)
            if (loadState !is LoadState.Error) return@with
            // Both no-results errors use the same "noresults" text, and every other error uses
            // "nocontents".
            noDataLayout.noDataTitle.text = when (loadState.error) {
                PaginatedListError.NoResultsForFilters -> trHelper.translate("list_nav.noresults.title")
                PaginatedListError.NoResultsForSearchQuery -> trHelper.translate("list_nav.noresults.title")
                else -> trHelper.translate("list_nav.nocontents.title")
            }
        }
    }

    private fun showFilterFragment() {
        // Opens the filters screen with a bundle built from the same navDoc and no navigation
        // options or extras.
        NavHostFragment.findNavController(this).navigate(
            R.id.to_fragment_remote_filter,
            RemoteFiltersFragment.bundleFromNavDoc(navDoc),
            null,
            null
        )
    }

    private fun invalidateDataSource() {
        // Reloads the paged data from the start, which brings a new refresh load state to
        // handleLoadState.
        paginatedListAdapter.refresh()
    }

    private fun themeUIForContrastMode(binding: FragmentPaginatedListNavBinding) {
        // With the default appearance the layout keeps its own colours; only other appearances
        // recolour the list background and the no-data title.
        if (ServiceLocator.contrastModeHelper().appearance == ContrastModeHelper.Appearance.Default) return

        Themer.applyRecyclerView(null, binding.list, NullNode.instance, ContrastModeColor.Background4)
        Themer.applyTextView(
            null,
            binding.noDataLayout.noDataTitle,
            NullNode.instance,
            ContrastModeColor.Foreground1
        )
    }
}
