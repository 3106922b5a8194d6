/*
 * Shows an expandable list of remote filter groups in which the user toggles options, with a
 * loading indicator and Done and Clear all actions. The view model's state flow drives
 * handleState, which reloads the adapter. The adapter's callbacks edit viewModel.filters and push
 * a map copy back into mutableState, which closes the loop. Done stores the current filters in the
 * repository under dataSourcePath, while Clear all empties them. Either action then tracks a
 * FilterEvent and pops the back stack. The binding and the adapter callbacks live only between
 * onViewCreated and onDestroyView.
 */
package com.prirero.android.fragments.paginatedlist.filters

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import androidx.navigation.fragment.findNavController
import com.samsara.beyond23.R
import com.prirero.android.databinding.FragmentRemoteFilterBinding
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.NavDoc
import o.Filters
import o.RemoteFiltersViewState
import o.ServiceLocator
import app.AnalyticsTracker
import com.prirero.android.utils.analytics.events.FilterEvent
import kotlinx.coroutines.flow.update

class RemoteFiltersFragment : NavFrg<NavDoc>(R.layout.fragment_remote_filter) {

    private var _binding: FragmentRemoteFilterBinding? = null
    /**
     * Throws if read before onViewCreated or after onDestroyView, when _binding is null.
     */
    private val binding: FragmentRemoteFilterBinding get() = _binding!!

    private val viewModel: RemoteFiltersViewModel by viewModels {
        RemoteFiltersViewModel.Factory(navDoc)
    }

    /**
     * Lazy, so one adapter outlives view recreation; its callbacks are reassigned in onViewCreated
     * and cleared in onDestroyView.
     */
    private val filtersAdapter: FiltersAdapter by lazy {
        FiltersAdapter(ServiceLocator.contrastModeHelper())
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        clearMenu()
        super.onCreateOptionsMenu(menu, inflater)
        inflateActionBar()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without this flag onCreateOptionsMenu is never invoked and the Done and Clear all items
        // never appear.
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun handleState(state: RemoteFiltersViewState) {
        binding.loadingProgressBar.isVisible = state.loading
        // Groups and selections are replaced wholesale from the state maps, and
        // notifyDataSetChanged redraws the whole list.
        filtersAdapter.groups = state.filters.entries.toList()
        filtersAdapter.selected = state.selectedFilters.entries.toList()
        filtersAdapter.notifyDataSetChanged()


        // Only expands groups, for indices 0 until groupCount; a false flag leaves already
        // expanded groups open.
        if (state.expandAll) {
            repeat(filtersAdapter.groupCount) { binding.filtersList.expandGroup(it) }
        }
    }

    private fun inflateActionBar() {
        inflateMenu(R.menu.remote_filter_actions_menu)?.apply {
            findItem(R.id.menu_done).apply {
                title = ServiceLocator.translations().translate("general.done")
                setOnMenuItemClickListener {
                    // Builds a new map instead of mutating the current one, so the flow receives a
                    // new value with this data source's entry replaced.
                    viewModel.repository.optionsByKey.update {
                        it.toMutableMap().apply {
                            put(
                                viewModel.dataSourcePath,
                                Filters(filters = viewModel.filters)
                            )
                        }
                    }
                    saveFiltersAndPopBack()
                    true
                }
            }
            findItem(R.id.menu_clear_all).apply {
                title = ServiceLocator.translations().translate("filters.clear_all")
                setOnMenuItemClickListener {
                    // Resets the local selection as well as the repository entry.
                    viewModel.filters = mutableMapOf()
                    viewModel.repository.clearOptions(viewModel.dataSourcePath)
                    saveFiltersAndPopBack()
                    true
                }
            }

            Themer.applyMenu(this, ContrastModeColor.Primary)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds to contentView(view), not to the root view itself.
        val binding = FragmentRemoteFilterBinding.bind(contentView(view)).also {
            _binding = it
        }
        themeUIForContrastMode(binding)
        binding.filtersList.setAdapter(filtersAdapter)

        // Clearing stores an empty list for the key instead of removing it; the state gets a copy
        // of the map, not the live mutable map.
        filtersAdapter.onClearFilter = { key ->
            viewModel.filters[key] = listOf()
            viewModel.mutableState.update { state ->
                state.copy(selectedFilters = viewModel.filters.toMutableMap())
            }
        }

        // Toggles one child in its group; for example, with "size" holding [S], tapping S gives []
        // and tapping M gives [S, M], and an absent group becomes a one-element list. Clear all
        // does not set changed.
        filtersAdapter.onFilterChanged = { selectedGroupKey, child ->
            viewModel.changed = true
            val currentGroupFiltersList = viewModel.filters[selectedGroupKey]

            if (currentGroupFiltersList == null) {
                viewModel.filters[selectedGroupKey] = listOf(child)
            } else {
                val updatedFilters = currentGroupFiltersList.toMutableList().apply {
                    if (this.contains(child)) this.remove(child) else this.add(child)
                }

                viewModel.filters[selectedGroupKey] = updatedFilters
            }

            viewModel.mutableState.update { state ->
                state.copy(selectedFilters = viewModel.filters.toMutableMap())
            }
        }

        viewLifecycleOwner.run {
            // Collection suspends while the view is below STARTED and resumes when it returns.
            lifecycle.coroutineScope.launchWhenStarted {
                viewModel.state.collect { state ->
                    handleState(state)
                }
            }
        }
    }

    override fun onDestroyView() {
        _binding = null

        // The adapter outlives the view, so the callbacks are nulled to drop their references to
        // this fragment.
        filtersAdapter.onClearFilter = null
        filtersAdapter.onFilterChanged = null

        super.onDestroyView()
    }

    private fun saveFiltersAndPopBack() {
        trackFilterEvent()
        findNavController().popBackStack()
    }

    private fun trackFilterEvent() {
        // The first argument is always true; the second reports whether any filter was toggled on
        // this screen.
        AnalyticsTracker.instance().track(
            FilterEvent(
                true,
                viewModel.changed
            )
        )
    }

    private fun themeUIForContrastMode(binding: FragmentRemoteFilterBinding) {
        // Default appearance keeps the layout's own colours; otherwise both the container and the
        // list get Background3, with black as the fallback.
        if (ServiceLocator.contrastModeHelper().appearance == ContrastModeHelper.Appearance.Default) return

        binding.filtersCL.setBackgroundColor(
            ServiceLocator.contrastModeHelper().getColor(
                ContrastModeColor.Background3,
                Color.BLACK
            )
        )

        binding.filtersList.setBackgroundColor(
            ServiceLocator.contrastModeHelper().getColor(
                ContrastModeColor.Background3,
                Color.BLACK
            )
        )
    }

    companion object {
        @JvmStatic
        fun bundleFromNavDoc(navDoc: NavDoc) = bundleOf("nav_doc" to navDoc)
    }
}
