package com.prirero.android.fragments.agenda

import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.adapters.AgendaViewPagerAdapter
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.agenda.CalendarInfo
import com.prirero.android.models.navdoc.AgendaNavDoc
import o.AgendaNavView
import o.CompositionStrategy
import o.FragmentCallbacks
import o.MethodDispatcher
import o.NodeFactory

class AgendaNavFragment : NavFragment<AgendaNavDoc, AgendaNavView>(), FragmentCallbacks.Listener, AgendaProvider {

    companion object

    private var searchText: String? = null

    private var calendarInfo: CalendarInfo? = null

    private var filterCategories: ArrayList<FilterCategory>? = null

    private var dayLastNarrowingTimestamp: Long = 0

    override val lastNarrowingTimestamp: Long
        get() = dayLastNarrowingTimestamp

    private var pagerAdapter: AgendaViewPagerAdapter? = null
    private val dayCalendarIndices = ArrayList<Int>()

    override val numberOfDays: Int
        get() = dayCalendarIndices.size

    override fun getCalendarIndices(): ArrayList<Int> = dayCalendarIndices

    override fun getEmptyStateData(): AgendaNavDoc.EmptyStateData {
        // Any selected filter option or any non-empty search text means the agenda was narrowed,
        // so the "no results" state is shown rather than "no content".
        if (filterCategories?.any { it.options.any { option -> option.isSelected } } == true
            || !searchText.isNullOrEmpty()) {
            return navDoc!!.noResults
        }
        return navDoc!!.noContent
    }

    override fun getSimpleDayInfo(position: Int): String {
        // A negative position, or missing calendar info or days, yields an empty string.
        return calendarInfo?.days?.takeIf { position >= 0 }?.get(position)?.let {
            "${it.dayOfWeek} ${it.date}"
        } ?: ""
    }

    override fun onDestroyView() {
        // Cleared before the view is torn down so the refresh layout keeps no listener that calls
        // back into this fragment.
        navView?.bindings?.refreshLayout?.setOnRefreshListener(null)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        navView?.let { navView ->
            navView.bindings.filterButton.setOnClickListener(null)
            // The adapter is detached first, because once the pager reference is nulled it can no
            // longer be reached.
            navView.bindings.viewPager.adapter = null
            navView.bindings.viewPager = null
            navView.bindings.loadingView = null
            navView.bindings.toolbar = null
            navView.bindings.headerView = null
            navView.bindings.filterButton = null
            navView.bindings = null
        }
    }

    private fun subscribeToFilters() {
        // Offline mode never subscribes to filter results.
        if (isInOfflineMode) return

        // The filter screen returns its selection through the saved state of the last back-stack
        // entry under "FiltersCategory". Observing with viewLifecycleOwner ends delivery when the
        // view is destroyed.
        NavHostFragment.findNavController(this).backQueue.lastOrNull()
            ?.savedStateHandle
            ?.getLiveData<ArrayList<FilterCategory>>("FiltersCategory")
            ?.observe(viewLifecycleOwner) { filterCategories ->
                setFilterCategories(filterCategories)
                numberOfSelectedFilters = getNumberOfSelectedFilters()
                narrowResults()
                updateViews(true)
            }
    }

    // ----------------------------------------- UI update -------------------------------------------------------------

    private fun updateViews(onFiltersChanged: Boolean = false) {
        NodeFactory.init()
        val pagerAdapter = this.pagerAdapter
        // The reuse path needs a calendar, filters (or offline mode), an existing adapter and no
        // filter change. Otherwise content is cleared and reloaded.
        if (calendarInfo != null && (filterCategories != null || isInOfflineMode) && pagerAdapter != null && !onFiltersChanged) {
            onCalendarInfoLoaded(false, false, onFiltersChanged)
            initPager()
        } else {
            navView?.clearContent()

            if (calendarInfo != null && !onFiltersChanged) onCalendarInfoLoaded(false, false, onFiltersChanged)
            else loadCalendarFromDs(fromFilters = onFiltersChanged)
            // Filters are fetched from the data source only while none are held.
            if (filterCategories == null) loadFiltersFromDs(null)
            else onFiltersLoaded(false, null)
        }

        restoreSearchTextEventually()

        // The Compose content is only set when the dispatched check returns false
        navView?.let { navView ->
            navView.bindings?.composeView
                ?.takeUnless {
                    val args = arrayOfNulls<Any>(1)
                    args[0] = NodeFactory.get()
                    MethodDispatcher.dispatch(args, 1339313145, -1339313143, System.identityHashCode(args[0])) as Boolean
                }
                ?.apply {
                    setViewCompositionStrategy(
                        CompositionStrategy.DisposeOnDetachedFromWindow
                    )
                    setContent {
                        AgendaEmptyOrNoResultsComposable()
                    }
                }
        }

        navView?.bindings?.refreshLayout?.setOnRefreshListener {
            onReloadTriggered()
        }

        updateFilterChip()
    }

    private fun getNumberOfSelectedFilters(): Int {
        // Categories with 1 and 2 selected options give 3; null filters give 0.
        return filterCategories?.flatMap { it.options }?.filter { it.isSelected }?.size ?: 0
    }
}
