package com.prirero.android.fragments.agenda

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.prirero.android.adapters.AgendaViewPagerAdapter
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.AgendaNavDoc
import java.util.ArrayList
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import core.AgendaNavView
import core.Callback
import core.FiltersDialog
import core.Services

class AgendaNavFragment : NavFragment<AgendaNavDoc, AgendaNavView>(),
    FiltersDialog.Listener,
    AgendaProvider {

    private var dayLastNarrowingTimestamp = 0L
    private var numberOfSelectedFilters = 0
    private var pagerAdapter: AgendaViewPagerAdapter? = null
    private val chipClickListener = View.OnClickListener { openFilters() }

    companion object

    private fun loadFiltersFromDs(callback: Callback?) {
        // The job runs in the view's lifecycle scope, so it is cancelled if the view is destroyed
        // first. In that case, or if the source emits nothing, neither the categories nor the
        // callback are applied.
        viewLifecycleOwner.lifecycleScope.launch {
            // Only the first value emitted by the filters data source is used.
            SourceLoader.forDataSource(navDoc!!.filtersDs, navDoc!!.id)
                .load<List<FilterCategory>>()
                .firstOrNull()
                ?.let { filterCategories ->
                    setFilterCategories(ArrayList(filterCategories))
                    onFiltersLoaded(loadedFromDs = true, callback = callback)
                }
        }
    }

    private fun onFiltersLoaded(loadedFromDs: Boolean, callback: Callback?) {
        // Days are loaded only for filters from the data source. The callback runs either way.
        if (loadedFromDs) loadDaysIfReady(force = false)
        callback?.call()
    }

    private fun narrowResults() {
        // Without a pager adapter there are no day pages to notify, and the timestamp stays
        // unchanged.
        if (pagerAdapter == null) return

        dayLastNarrowingTimestamp = System.currentTimeMillis()
        // Tells the day pages that the filter query has changed.
        Services.broadcaster()
            .sendBroadcast(Intent("queryUpdated"))
    }

    private fun updateFilterChip() {
        val navView = navView ?: return
        val numberFilters = numberOfSelectedFilters
        val clickListener = chipClickListener

        if (numberFilters > 0) {
            navView.filtersBar.filterChip.visibility =
                View.VISIBLE
            navView.filtersBar.filterChip.setOnClickListener(
                clickListener
            )
            // A count of exactly one uses the singular key. Any higher count uses the plural key.
            if (numberFilters == 1) {
                navView.filtersBar.filterChip.text =
                    Services.translations().translate(
                        "agenda_nav.filters.single_selected_filter",
                        numberFilters
                    )
            } else {
                navView.filtersBar.filterChip.text =
                    Services.translations().translate(
                        "agenda_nav.filters.multiple_selected_filter",
                        numberFilters
                    )
            }
        } else {
            // Zero selected filters hides the chip. Its click listener is left in place.
            navView.filtersBar.filterChip.visibility =
                View.GONE
        }
    }
}
