/*
 * Shows a navigation document's data-source rows as a swipeable, pull-to-refresh list that can be
 * narrowed either by a search query or by a row of header filter tags, but never both.
 * onCreateView builds the ListNavViewController and a fresh adapter, then starts or reuses a
 * LiveData fed by the document's SourceLoader. sourceObserver receives each batch of rows, stops
 * the refresh spinner and hands the rows to RefreshItemsBlock. addListSourceItems appends batches
 * to both the fragment's cache and the adapter before rebuilding filter choices and header tags.
 * Search text and header-tag clicks both end in calls on navView, and an adapter observer switches
 * between the list and the "nothing found" state.
 */
package com.prirero.android.fragments

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.prirero.android.R
import com.prirero.android.adapters.listviews.FilteringFinishedListener
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.appreload.receivers.SimpleAppReloadReceiver
import com.prirero.android.cardblock.elements.tag.TagView
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.SearchEvent
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import app.AnalyticsTracker
import app.DeviceUtils
import o.ListItemTouchHelper
import o.ListNavViewController

class ListNavFragment : FilterableNavFragment<DecoratedNavDoc, ListNavViewController>(), FilteringFinishedListener {
    private var searchView: SearchView? = null
    /**
     * Holds the latest search text; onCreate overwrites the initial "" with the restored value or
     * the nav doc's searchTerm, so it can be null after a restore.
     */
    private var searchQuery: String? = ""
    /**
     * Every row added so far, across batches; stays null until the first non-empty batch, and
     * onCreateView treats null or empty as "load from scratch".
     */
    internal var baseRowInfos: MutableList<BaseRowInfo>? = null
    private var headerFiltersContainer: LinearLayout? = null
    private var headerFilterLayout: LinearLayout? = null
    /**
     * The tag currently drawn as selected; null until addHeaderFilters meets the "All" tag or a
     * tag matching an earlier selection.
     */
    private var selectedHeaderFilter: TagView? = null
    internal val firstLoad = AtomicBoolean(true)
    private lateinit var sourceLoader: SourceLoader
    private lateinit var listLiveData: LiveData<List<Map<String, Any?>>>
    private var searchMenuItem: MenuItem? = null

    private var filteredAdapterObserver: RecyclerView.AdapterDataObserver? = null

    /**
     * Created once per fragment and re-attached to each new RecyclerView in onCreateView, then
     * detached in onDestroyView so it holds no destroyed view.
     */
    private val itemTouchHelper: ListItemTouchHelper = ListItemTouchHelper(SwipeActionCallback(this))
    /**
     * Redraws the swiped row at its current adapter position and clears the helper's drawing
     * state, so the row snaps back instead of staying swiped aside.
     */
    internal val resetPosition: (viewHolder: RecyclerView.ViewHolder) -> Unit = { viewHolder ->
        navView.getListAdapter()!!.notifyItemChanged(viewHolder.absoluteAdapterPosition)
        itemTouchHelper.clearView(viewHolder)
    }

    /**
     * Does nothing when the view controller or its recycler is gone; otherwise shows a short
     * translated network-error snackbar anchored to the list.
     */
    internal val onASError: () -> Unit = {
        navView?.noDataHolder()?.recycler?.let { recyclerView ->
            Snackbar.make(
                recyclerView,
                trHelper.translate("general.network_error"),
                Snackbar.LENGTH_SHORT,
            ).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved state wins over the nav doc, even when the saved bundle has no "search_query"
        // key and getString returns null.
        searchQuery = if (savedInstanceState != null) savedInstanceState.getString("search_query") else navDoc.searchTerm
    }

    override fun setNavMenu() {
        super.setNavMenu()
        inflateMenu(R.menu.list_nav_options)?.let { menu ->
            initSearchMenu(menu)
            initFiltersMenu(menu)
            Themer.applyMenu(menu, ContrastModeColor.Primary)
        }
    }

    fun shouldShowHeaderFilters(): Boolean {
        // Show either search or header filters, never both.
        return !shouldDisplaySearch() && navDoc.showHeaderFilter
    }

    fun hideHeaderFilters() {
        headerFiltersContainer!!.visibility = View.GONE
    }

    fun showHeaderFilters() {
        headerFiltersContainer!!.visibility = View.VISIBLE
    }

    fun addHeaderFilters(headerFilterSections: LinkedList<String>) {
        // A lazy sequence, so each contains() below walks the layout's current children rather
        // than a snapshot.
        val shownTags = (headerFilterLayout?.children ?: emptySequence()).map { it.tag }

        for (filter in headerFilterSections) {
            // Reuses the tag already in the layout for this value, so repeated calls restyle
            // existing views instead of adding duplicates.
            val headerFilter = (headerFilterLayout?.children?.firstOrNull { it.tag == filter } as? TagView) ?: TagView(requireContext())
            headerFilter.tag = filter
            headerFilter.text = filter
            headerFilter.contentDescription = "$HEADER_FILTER_CONTENT_DESCRIPTION_PREFIX$filter"
            setHeaderFilterSelectionStatus(headerFilterSections, headerFilter)

            setHeaderFilterListener(headerFilter)

            // Only values with no existing tag are added; tags whose value has left
            // headerFilterSections are not removed here.
            if (!shownTags.contains(filter)) {
                headerFilterLayout?.addView(headerFilter)
            }
        }
    }

    private fun setHeaderFilterSelectionStatus(headerFilterSections: LinkedList<String>, headerFilter: TagView) {
        // A tag with the same text as the stored selection is highlighted, becomes the stored
        // selection (it may be a new view) and its filter is applied again.
        if (selectedHeaderFilter != null && headerFilter.text == selectedHeaderFilter!!.text) {
            headerFilterSelected(headerFilter)
            selectedHeaderFilter = headerFilter
            navView.filterByHeader(selectedHeaderFilter!!.text.toString())
            return
        }
        val translator = trHelper
        // The "All" tag is recognised by its translated label and is selected by default only
        // while nothing is selected yet.
        if (headerFilter.text == translator.translate("filters.all") && selectedHeaderFilter == null) {
            headerFilterSelected(headerFilter)
            selectedHeaderFilter = headerFilter
        } else {
            headerFilterUnselected(headerFilter)
        }

        // If the stored selection's text is no longer in the sections, only the "All" tag reacts:
        // it takes the selection and filters by its own label.
        selectedHeaderFilter?.let {
            // check if the stored filter value still exists.
            if (!headerFilterSections.contains(it.text.toString())) {
                // Fall back to the "All" filter when the selected value is no longer in the list
                if (headerFilter.text == translator.translate("filters.all")) {
                    navView.filterByHeader(headerFilter.text.toString())
                    headerFilterSelected(headerFilter)
                    selectedHeaderFilter = headerFilter
                }
            }
        }
    }

    private fun setHeaderFilterListener(headerFilter: TagView) {
        // Relies on selectedHeaderFilter having been set by addHeaderFilters before any tag can be
        // clicked; clicking the tag that is already selected changes nothing.
        headerFilter.setOnClickListener {
            if (headerFilter.text != selectedHeaderFilter!!.text) {
                headerFilterUnselected(selectedHeaderFilter!!)
                headerFilterSelected(headerFilter)
                selectedHeaderFilter = headerFilter
                navView.filterByHeader(headerFilter.text.toString())
            }
        }
    }

    private fun headerFilterSelected(headerFilter: TagView) {
        // Selected tags use the theme's primary colour for fill and stroke; unselected ones use
        // the gray pair below.
        headerFilter.setTextColor(ContextCompat.getColor(requireContext(), R.color.off_white))
        headerFilter.setTagBackgroundColor(Themer.primaryColor()!!)
        headerFilter.setTagStrokeColor(Themer.primaryColor()!!)
    }

    private fun headerFilterUnselected(headerFilter: TagView) {
        headerFilter.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_dark))
        headerFilter.setTagBackgroundColor(ContextCompat.getColor(requireContext(), R.color.gray_light))
        headerFilter.setTagStrokeColor(ContextCompat.getColor(requireContext(), R.color.gray_light))
    }

    /**
     * An empty batch returns before touching the cache or the adapter, so no redraw or filter
     * rebuild happens.
     */
    internal fun addListSourceItems(baseRowInfos: List<BaseRowInfo>, firstLoading: Boolean) {
        if (baseRowInfos.isEmpty()) {
            return
        }

        if (this.baseRowInfos == null) {
            this.baseRowInfos = ArrayList()
        }
        this.baseRowInfos!!.addAll(baseRowInfos)

        addListSourceItemsInAdapter(baseRowInfos, firstLoading)
    }

    private fun addListSourceItemsInAdapter(baseRowInfos: List<BaseRowInfo>, firstLoading: Boolean) {
        if (baseRowInfos.isEmpty()) {
            return
        }

        navView.getListAdapter()!!.addAll(baseRowInfos)
        // Filter choices are built from this batch only, before the adapter is told to redraw.
        loadAndBuildFiltersChoices(firstLoading, baseRowInfos)
        navView.getListAdapter()!!.notifyDataSetChanged()
        // Header tags are rebuilt after the adapter holds the new rows.
        navView.setupHeaderFilters()
    }

    private fun initSearchMenu(menu: Menu) {
        val displaySearch = shouldDisplaySearch()
        searchMenuItem = menu.findItem(R.id.menu_search)
        searchMenuItem?.let {
            // When search is not shown the menu item is hidden and no SearchView is set up.
            if (!displaySearch) {
                it.isVisible = false
            }
        }
        if (displaySearch) {
            // Leaves the method when the inflated menu has no search item.
            searchMenuItem = searchMenuItem ?: return
            searchMenuItem?.setTitle(trHelper.translate("general.search"))
            initSearchView()
        }
    }

    private fun initFiltersMenu(menu: Menu) {
        val filterMenuItem = menu.findItem(R.id.menu_filtering_trigger)
        addFiltersMenu(filterMenuItem)
    }

    private fun initSearchView() {
        searchView = searchMenuItem!!.actionView as SearchView
        // Converts the dp limit to pixels; with a density of 2.75, 200 dp gives 550 px.
        searchView!!.setMaxWidth((MAX_SEARCH_VIEW_WIDTH_DP * Resources.getSystem().displayMetrics.density).toInt())
        Themer.applySearchView(searchView, ContrastModeColor.Primary)
        searchView!!.inputType =
            InputType.TYPE_CLASS_TEXT or
            InputType.TYPE_TEXT_VARIATION_FILTER
        // Listeners and the observer are registered before the query is restored, because
        // showSearchTextIfNecessary submits the query through setQuery and the listeners must be
        // in place to run that search.
        addSearchViewListeners()
        addAdapterObserver()
        initSearchQueryEventually()
        showSearchTextIfNecessary()
    }

    fun showSearchTextIfNecessary() {
        if (!TextUtils.isEmpty(searchQuery)) {
            // Submitting runs the restored search; expanding shows the text, and clearing focus
            // keeps the keyboard closed, while the focus listener leaves the view open because the
            // query is non-empty.
            searchView!!.setQuery(searchQuery, true)
            searchView!!.isIconified = false
            searchView!!.clearFocus()
        }
    }

    fun addSearchViewListeners() {
        // Gaining focus records a search analytics event; losing it with an empty query collapses
        // the SearchView back to its icon.
        searchView!!.setOnQueryTextFocusChangeListener { _: View, hasFocus: Boolean ->
            if (hasFocus) {
                this@ListNavFragment.trackSearchEvent()
            } else if (TextUtils.isEmpty(searchQuery)) {
                searchView!!.onActionViewCollapsed()
            }
        }

        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // A submit hides the keyboard, runs the search and makes the filter menu item
                // visible if filtering is offered.
                DeviceUtils.hideKeyboardFromActivity(activity)

                this@ListNavFragment.searchQuery = query
                this@ListNavFragment.searchingQuery()
                searchView!!.clearFocus()
                this@ListNavFragment.showFilterMenuItem()
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Text changes are ignored while there is no view controller to search in.
                if (navView == null) {
                    return true
                }
                this@ListNavFragment.searchQuery = newText
                this@ListNavFragment.searchingQuery()
                return true
            }
        })
    }

    private fun addAdapterObserver() {
        val observer = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                if (navView == null) return

                // After any full adapter change, an empty visible list shows the "nothing found"
                // state and a non-empty one hides it.
                if (navView.getListAdapter()!!.visibleList.isEmpty()) {
                    navView.showNothingFound()
                } else {
                    navView.hideNoData()
                }
            }
        }
        // The observer is stored before the null check so onDestroyView can unregister it later.
        filteredAdapterObserver = observer
        if (navView == null) return
        navView.getListAdapter()!!.registerAdapterDataObserver(observer)
    }

    private fun trackSearchEvent() {
        val tracker = AnalyticsTracker.instance()
        val event: Event = SearchEvent(false)
        if (AnalyticsTracker.isValidEvent(event)) {
            tracker.track(event)
        }
    }

    fun showFilterMenuItem() {
        // Only turns the item on, and only when shouldAddFilterMenu allows it.
        if (!filtersMenuItem.isVisible && shouldAddFilterMenu()) {
            filtersMenuItem.isVisible = true
        }
    }

    fun hideFilterMenuItemEventually() {
        // Hides the filter item only while there is no search text.
        if (filtersMenuItem.isVisible && searchQuery.isNullOrEmpty()) {
            filtersMenuItem.isVisible = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val fragmentView = inflateFragmentView(inflater, container, R.layout.fragment_list_nav)!!

        headerFiltersContainer = fragmentView.findViewById(R.id.header_filters_container)
        headerFilterLayout = fragmentView.findViewById(R.id.header_filter_layout)

        navView = ListNavViewController(this, navDoc, fragmentView)
        navView.refreshTheme()

        navView.setRetryListener {
            filtersDocument?.clearSelectedFilters()
            navView.hideNoData()
            navView.applyFilters(filtersDocument)
        }

        // Each new view (also one rebuilt on coming back, e.g. from the filter screen) gets its own
        // adapter.
        navView.setupAdapter(navDoc)
        // Loads anew when no LiveData exists yet or no rows are cached; otherwise reloads the
        // source and re-observes the existing LiveData with this view's lifecycle owner.
        if (!this::listLiveData.isInitialized || baseRowInfos == null || baseRowInfos!!.size == 0) {
            // Load the data source once the view lifecycle is created and observe its rows.
            sourceLoader = navDoc.sourceLoader!!
            // The job runs in the view lifecycle scope once created, so it ends with the view.
            sourceLoaderJob = viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                val refreshOrPreload = flow { emitAll(sourceLoader.load<List<Map<String, Any?>>>(isHome)) }
                val sourceLiveData: LiveData<List<Map<String, Any?>>> = refreshOrPreload
                    .catch {
                        onASError()
                    }
                    .asLiveData()
                // Observing with the view lifecycle owner stops delivery when this view is
                // destroyed, so a rebuilt view needs its own observe call.
                sourceLiveData.observe(viewLifecycleOwner, sourceObserver)
                listLiveData = sourceLiveData
            }
        } else {
            sourceLoader.reload()
            listLiveData.observe(viewLifecycleOwner, sourceObserver)
        }
        navView.addFooterFactory()

        val navView = this.navView

        navView.noDataHolder().swipeRefresh.setOnRefreshListener {
            // A pull before the loader is assigned is ignored.
            if (this::sourceLoader.isInitialized) {
                sourceLoader.reload()
            }
        }

        itemTouchHelper.attachToRecyclerView(navView.noDataHolder().recycler)
        return navView.view
    }

    override fun onDestroyView() {
        // Detaches the touch helper, refresh listener and adapter observer so none keep references
        // to the destroyed view.
        itemTouchHelper.attachToRecyclerView(null)
        navView.noDataHolder().swipeRefresh.setOnRefreshListener(null)
        filteredAdapterObserver?.let {
            val navView = this.navView
            navView.getListAdapter()!!.unregisterAdapterDataObserver(it)
        }
        super.onDestroyView()
    }

    private fun initSearchQueryEventually() {
        val searchTerm = navDoc.searchTerm
        if (!searchTerm.isNullOrEmpty() && searchQuery.isNullOrEmpty()) {
            searchQuery = navDoc.searchTerm
        }
    }

    private val sourceObserver = object : Observer<List<Map<String, Any?>>> {
        override fun onChanged(rows: List<Map<String, Any?>>) {
            // Non-empty rows are applied by RefreshItemsBlock in the view lifecycle scope; an
            // empty result shows both the general error and "nothing found". Either way the
            // refresh spinner stops.
            if (rows.isNotEmpty()) {
                viewLifecycleOwner.lifecycleScope.launch {
                    RefreshItemsBlock(this@ListNavFragment, rows)
                }
            } else {
                navView.showGeneralErrorMessage()
                navView.showNothingFound()
            }
            navView.noDataHolder().swipeRefresh.isRefreshing = false
        }
    }

    internal fun onDsLoadFinished() {
        // Hides the last row's loading indicator, if that row has one, once the data source
        // finishes.
        if (this.navView.resolveLastItemInflater().loadingIndicator != null) {
            this.navView.resolveLastItemInflater().loadingIndicator.visibility = View.GONE
        }
    }

    /**
     * The receiver forwards reload broadcasts to this fragment's onReloadTriggered.
     */
    override fun getAppReloadReceiver(): BaseAppReloadReceiver =
        object : SimpleAppReloadReceiver() {
            override fun onReloadTriggered() {
                this@ListNavFragment.onReloadTriggered()
            }

            override fun onReceive(context: Context?, intent: Intent?) {
                super.onReceive(context, intent)
            }
        }

    override fun onReloadTriggered() {
        // The spinner is turned on here and turned off by sourceObserver when the reloaded rows
        // arrive.
        navView?.noDataHolder()?.swipeRefresh?.isRefreshing = true
        navDoc.sourceLoader?.reload()
    }

    override fun onFilteringFinished(filterResult: FilteringFinishedListener.FilterResult) {
        when (filterResult) {
            // Only the "nothing matches" result changes the view; every other result is ignored.
            FilteringFinishedListener.FilterResult.NOTHING_MATCH_FILTERS -> {
                navView.showNothingMatch()
            }
            else -> {}
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // An empty query is not written; on restore getString() then returns null in onCreate, and
        // onCreate does not fall back to the nav doc's searchTerm.
        if (!TextUtils.isEmpty(searchQuery)) {
            outState.putString("search_query", searchQuery)
        }
    }

    private fun searchingQuery() {
        if (navView != null) {
            // A null query is searched as an empty string.
            navView.scheduleSearch(this.searchQuery ?: "")
        }
    }

    fun setSearchView(searchView: SearchView?) {
        this.searchView = searchView
    }

    fun getFiltersMenuItem(): MenuItem? = filtersMenuItem

    fun setFiltersMenuItem(menuItem: MenuItem?) {
        filtersMenuItem = menuItem
    }

    override fun getRecyclerView(): RecyclerView {
        return navView.noDataHolder().recycler
    }

    fun setSearchQuery(searchQuery: String?) {
        this.searchQuery = searchQuery
    }

    /**
     * Always asks for an options menu, which setNavMenu fills with the search and filter items.
     */
    override fun providesOptionsMenu(): Boolean {
        return true
    }

    companion object {
        /**
         * Forms tag descriptions such as "header filter " followed by the tag's text.
         */
        const val HEADER_FILTER_CONTENT_DESCRIPTION_PREFIX = "header filter "
        private const val MAX_SEARCH_VIEW_WIDTH_DP = 200
    }
}
