/*
 * Shows an agenda as a pager of day pages with a day picker above it, and lets the user narrow the
 * sessions by search text and filter options. onCreateView builds the holder, subscribes to filter
 * results and calls updateViews. updateViews either reuses the loaded CalendarInfo or starts
 * coroutines that load the calendar and the filter categories from data sources. Their results go
 * through onCalendarInfoLoaded and onFiltersLoaded, which both end in loadDaysIfReady to build the
 * pager or tell it the nav is ready. Each calendar load rebuilds pagerOffset and
 * dayCalendarIndices, which map calendar positions (disabled days included) to pager pages
 * (enabled days only) and back. Search and filter changes stamp a time and broadcast
 * "queryUpdated", and the day pages read the state back through the AgendaProvider methods.
 */
package com.prirero.android.fragments.agenda

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.text.InputType
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ExpandableListView
import androidx.appcompat.widget.SearchView
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager.widget.ViewPager
import app.AnalyticsTracker
import app.DeviceUtils
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.R
import com.prirero.android.adapters.AgendaViewPagerAdapter
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.contentupdates.ContentUUIDs
import com.prirero.android.fragments.NavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.agenda.CalendarInfo
import com.prirero.android.models.agenda.DayInfo
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.AgendaNavDoc
import com.prirero.android.utils.analytics.events.AgendaFiltersOpenEvent
import com.prirero.android.utils.analytics.events.AgendaSearchEvent
import com.prirero.android.utils.analytics.events.Event
import java.io.Serializable
import java.lang.reflect.Method
import java.util.ArrayList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import o.AgendaNavHolder
import o.ClassResolver
import o.DayPickerView
import o.DecoderState
import o.DelayedReloadHandler
import o.ImageLoader
import o.MainApplication
import o.MethodDispatcher
import o.ServiceLocator
import shared.ConnectivityState
import shared.ErrorLogger

/**
 * Acts as the DayPickerView listener, so a picked day moves the pager. It is also the
 * AgendaProvider that the day pages ask for the day count, filters, search text, empty state and
 * pagination data.
 */
class AgendaNavFragment : NavFragment<AgendaNavDoc, AgendaNavHolder>(),
        DayPickerView.OnDayPickedListener,
        AgendaProvider {

    // For each day position, the number of disabled days up to and including it
    private lateinit var pagerOffset: IntArray

    /**
     * Created by initPager, and created again only when forced. Whether it is still null tells
     * narrowResults and loadDaysIfReady if any pages exist yet.
     */
    private var pagerAdapter: AgendaViewPagerAdapter? = null

    private var searchItem: MenuItem? = null
    private var filtersMenuItem: MenuItem? = null
    /**
     * Count of selected options across all categories. It is refreshed only when a filter result
     * arrives in subscribeToFilters, and it drives the chip text and the filter menu icon.
     */
    private var numberOfSelectedFilters = 0

    private var searchView: SearchView? = null
    /**
     * The current query; null or empty means no search. It comes from saved state, from a
     * submitted SearchView query, or from the nav doc's searchTerm through
     * restoreSearchTextEventually.
     */
    private var searchText: String? = null

    /**
     * The last calendar loaded or restored; only this class assigns it. Its selectedDay counts
     * disabled days too, so it must go through pagerOffset before it is used as a page index.
     */
    var calendarInfo: CalendarInfo? = null
        private set

    // Offline when the current connectivity state is one of the two offline states
    private var isInOfflineMode: Boolean = listOf<ConnectivityState>(ConnectivityState.Offline, ConnectivityState.Restricted)
            .contains(ServiceLocator.connectivityMonitor().currentState())

    /**
     * The calendar positions of the enabled days in order: the list index is the pager page and
     * the value is the calendar position. For example, days [enabled, disabled, enabled] give [0,
     * 2], and its size is what numberOfDays reports.
     */
    var dayCalendarIndices: ArrayList<Int> = arrayListOf()
    /**
     * Set to the current time in milliseconds by each narrowResults that runs; stays 0 until the
     * first narrowing.
     */
    var dayLastNarrowingTimestamp: Long = 0

    private var screenOrientation: Int = 0

    /**
     * Null means the filters are not loaded yet, which is not the same as an empty list. It is set
     * from the filter screen's result or by loadFiltersFromDs.
     */
    var filterCategories: ArrayList<FilterCategory>? = null

    /**
     * Lets the applied-filters chip reopen the filter screen with the current categories.
     */
    private val chipClickListener: View.OnClickListener = View.OnClickListener{ showFiltersFragment() }

    /**
     * Reads back the offline flag, the query and the calendar under the same keys that
     * onSaveInstanceState writes. Without saved state, isInOfflineMode keeps the value taken from
     * the connectivity monitor when the fragment was constructed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState != null) {
            isInOfflineMode = savedInstanceState.getBoolean(IS_IN_OFFLINE_MODE, false)
            searchText = savedInstanceState.getString("search_query")
            calendarInfo = savedInstanceState.getSerializable("calendar_info") as CalendarInfo?
        }
    }


    /**
     * Shows, at most once, a message stored in the default shared preferences. The key comes from
     * decodeText. The banner is drawn only when the dispatched check on the content update manager
     * returns true and a message is stored. In that case the stored value is cleared before the
     * Compose content is set. In every other case actionView is nulled, nothing is drawn, and the
     * stored value stays.
     */
    internal fun showAgendaUpdatedBanner() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(MainApplication.appContext())
        val keyResult = arrayOfNulls<Any>(1)
        // The key is written into keyResult[0]. The first argument evaluates to 127, because
        // TextUtils.indexOf finds nothing in an empty string and returns -1. The clearing call
        // below uses the same byte array with the same offset of 127, so both calls target the
        // same preference.
        decodeText(
            126 - TextUtils.indexOf("", '0', 0, 0), null,
            byteArrayOf(-123, -115, -122, -116, -125, -124, -124, -127, -117, -122, -118, -124, -125, -118, -124, -119,
                -120, -122, -121, -125, -124, -122, -127, -123, -124, -125, -126, -127),
            null, keyResult
        )
        val agendaUpdated = prefs.getString((keyResult[0] as String).intern(), null)
        // The elvis returns from the whole method when there is no holder or the holder has no
        // Compose view.
        var actionView: ComposeView? = navView?.holder?.composeView ?: return

        stepMark = (stepCount + 59) % 128
        val checkArgs = arrayOfNulls<Any>(1)
        checkArgs[0] = ServiceLocator.contentUpdateManager()
        var keepBanner = false
        // The dispatched check gets the content update manager as its single argument. Its result
        // decides whether a stored message may be shown.
        if (MethodDispatcher.dispatch(checkArgs, 1339313145, -1339313143, System.identityHashCode(checkArgs[0])) == true) {
            val checkStep = stepMark + 91
            stepCount = checkStep % 128
            if (checkStep % 2 != 0) {
                throw NullPointerException()
            }
            if (agendaUpdated != null) {
                keepBanner = true
            }
        }
        if (!keepBanner) {
            val dropStep = stepCount + 27
            stepMark = dropStep % 128
            if (dropStep % 2 == 0) {
                val unreachable = 39 / 0
            }
            // Dropping the view skips the block below, so the stored message is neither cleared
            // nor shown.
            actionView = null
        }

        if (actionView != null) {
            val editor = prefs.edit()
            val complexToFloat = TypedValue.complexToFloat(0)
            val clearKeyOffset = 127 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)
            val clearKeyResult = arrayOfNulls<Any>(1)
            decodeText(
                clearKeyOffset, null,
                byteArrayOf(-123, -115, -122, -116, -125, -124, -124, -127, -117, -122, -118, -124, -125,
                    -118, -124, -119, -120, -122, -121, -125, -124, -122, -127, -123, -124, -125, -126,
                    -127),
                null, clearKeyResult
            )
            // Writing null removes the key, so the next resume finds no message and shows nothing.
            // apply() writes in the background without blocking this call.
            editor.putString((clearKeyResult[0] as String).intern(), null).apply()
            // The composition is disposed when the lifecycle owner of the view tree is destroyed,
            // not when the view detaches.
            actionView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            actionView.setContent {
                AgendaUpdatedBannerAction(
                    agendaUpdated = agendaUpdated,
                )
            }
        }
    }

    /**
     * The holder must exist before updateViews runs, because every UI step there goes through
     * navView. The fragment returns the holder's view; when navView is null it returns null.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflateFragmentView(inflater, container, R.layout.fragment_agenda_nav)

        navView = AgendaNavHolder(this, navDoc, view)
        subscribeToFilters()
        var contentView: View? = null
        updateViews()

        val toolbar = toolbar
        if (toolbar != null) {
            stepMark = (stepCount + 19) % 128
            Themer.updateToolbarNavigation(toolbar)
        }

        val agendaNavView = navView
        if (agendaNavView != null) {
            stepMark = (stepCount + 33) % 128
            contentView = agendaNavView.view
            stepCount = (stepMark + 9) % 128
        }
        return contentView
    }

    /**
     * Collection starts in a block that waits until the view lifecycle reaches STARTED and is tied
     * to the view's lifecycle. Each content update then calls updateViews again while a nav doc is
     * set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (navDoc != null) {
            stepCount = (stepMark + 21) % 128
            setTitle(trHelper.translate(navDoc!!.title))
            stepCount = (stepMark + 21) % 128
        }

        viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
            val contentUpdatesFlow: Flow<ContentUUIDs> = ServiceLocator.contentUpdateManager().contentUpdatesFlow
            contentUpdatesFlow
                .mapNotNull { uuids -> uuids.takeIf { navDoc != null } }
                .onEach {
                    updateViews()
                }
                .launchIn(this)
        }
    }

    /**
     * Checks for a stored "agenda updated" message on every resume, not only on the first.
     */
    override fun onResume() {
        val resumeStep = stepMark + 7
        stepCount = resumeStep % 128
        super.onResume()
        showAgendaUpdatedBanner()
        if (resumeStep % 2 != 0) {
            val unreachable = 33 / 0
        }
        stepCount = (stepMark + 5) % 128
    }


    /**
     * Lets day pages see when the query or filters last changed.
     */
    override val lastNarrowingTimestamp: Long
        get() = dayLastNarrowingTimestamp


    override val numberOfDays: Int
        get() = dayCalendarIndices.size

    override fun getCalendarIndices(): ArrayList<Int> = dayCalendarIndices

    /**
     * Returns noResults when the user narrowed the list, that is, when any filter option is
     * selected or the search text is not empty. Otherwise it returns noContent. For example, one
     * selected option with an empty query still gives noResults.
     */
    override fun getEmptyStateData(): AgendaNavDoc.EmptyStateData {
        if (filterCategories?.any { it.options.any { option -> option.isSelected } } == true
            || !searchText.isNullOrEmpty()) {
            return navDoc!!.noResults
        }
        return navDoc!!.noContent
    }

    /**
     * Builds "dayOfWeek date" for a calendar position. It returns an empty string when no calendar
     * is loaded, the days are null, the position is negative or the day itself is null.
     */
    override fun getSimpleDayInfo(position: Int): String {
        return calendarInfo?.days?.takeIf { position >= 0 }?.get(position)?.let {
            "${it.dayOfWeek} ${it.date}"
        } ?: ""
    }

    /**
     * Detaching the refresh listener keeps the swipe layout from calling onReloadTriggered once
     * the view is gone.
     */
    override fun onDestroyView() {
        navView?.holder?.swipeRefresh?.setOnRefreshListener(null)
        super.onDestroyView()
    }

    /**
     * The holder is released after super.onDestroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        navView?.release()
    }

    /**
     * Offline, nothing is observed, so filters cannot change there. Online, each value stored
     * under "FiltersCategory" in this destination's saved state replaces the categories, recounts
     * the selection, notifies the pages and rebuilds the views with onFiltersChanged set.
     */
    private fun subscribeToFilters() {
        if (isInOfflineMode) return

        NavHostFragment.findNavController(this).currentBackStackEntry
            ?.savedStateHandle
            ?.getLiveData<ArrayList<FilterCategory>>("FiltersCategory")
            ?.observe(viewLifecycleOwner) { filterCategories ->
                this.filterCategories = filterCategories
                // Counted before updateViews runs, because updateViews ends in updateFilterChip,
                // which reads this count.
                numberOfSelectedFilters = getNumberOfSelectedFilters()
                narrowResults()
                updateViews(true)
            }
    }

    // ----------------------------------------- UI update -------------------------------------------------------------

    private fun updateViews(onFiltersChanged: Boolean = false) {
        // Marks the screen as busy for the idling resource. The matching decrement is at the end
        // of onCalendarInfoLoaded.
        ServiceLocator.defaultIdlingResource().increment()
        val pagerAdapter = this.pagerAdapter
        if (calendarInfo != null && (filterCategories != null || isInOfflineMode) && pagerAdapter != null && !onFiltersChanged) {
            onCalendarInfoLoaded(false, false, onFiltersChanged)
            initPager()
        } else {
            navView?.clearContent()

            if (calendarInfo != null && !onFiltersChanged) onCalendarInfoLoaded(false, false, onFiltersChanged)
            else loadCalendarFromDs(fromFilters = onFiltersChanged)
            // When the filters are already known, this call has loadedFromDs false and no
            // callback, so it skips loadDaysIfReady.
            if (filterCategories == null) loadFiltersFromDs(null)
            else onFiltersLoaded(false, null)
        }

        restoreSearchTextEventually()

        // The Compose content is only set when the dispatched check returns false
        navView?.let { navView ->
            navView.holder?.composeView
                ?.takeUnless {
                    val args = arrayOfNulls<Any>(1)
                    args[0] = ServiceLocator.defaultIdlingResource()
                    MethodDispatcher.dispatch(args, 1339313145, -1339313143, System.identityHashCode(args[0])) == true
                }
                ?.apply {
                    // Unlike the banner, this content is disposed as soon as the Compose view
                    // leaves the window.
                    setViewCompositionStrategy(
                        ViewCompositionStrategy.DisposeOnDetachedFromWindow
                    )
                    setContent {
                        AgendaEmptyOrNoResultsComposable()
                    }
                }
        }

        // Set on every updateViews, replacing the previous listener; a pull to refresh goes
        // through onReloadTriggered.
        navView?.holder?.swipeRefresh?.setOnRefreshListener {
            onReloadTriggered()
        }

        updateFilterChip()
    }

    /**
     * Counts selected options across all categories. For example, [selected, unselected] and
     * [selected, selected] give 3; null categories give 0.
     */
    private fun getNumberOfSelectedFilters(): Int {
        return filterCategories?.flatMap { it.options }?.filter { it.isSelected }?.size ?: 0
    }

    /**
     * The root view is tagged with the same value as WITH_PAGER_TAG, and the current orientation
     * is recorded.
     */
    override fun onStart() {
        super.onStart()
        requireView().tag = "with_pager"
        screenOrientation = resources.configuration.orientation
    }

    /**
     * Fills in the nav doc's searchTerm only when no query is set, so a query the user typed or
     * one restored from saved state wins. navDoc must not be null here.
     */
    private fun restoreSearchTextEventually() {
        if (searchText.isNullOrEmpty()) {
            searchText = navDoc!!.searchTerm
        }
    }

    /**
     * The page index is the calendar position minus the disabled days up to it. For example, with
     * days [on, off, on] pagerOffset is [0, 1, 1], so selectedDay 2 opens page 1.
     */
    private fun initPager(force: Boolean = false) {
        if (pagerAdapter == null || force) {
            pagerAdapter = AgendaViewPagerAdapter(childFragmentManager, this, isInOfflineMode)
        }
        navView?.holder?.sessionsPager?.adapter = pagerAdapter

        navView?.holder?.sessionsPager?.let {
            // page index of the selected day
            val position = calendarInfo!!.selectedDay - pagerOffset[calendarInfo!!.selectedDay]

            it.currentItem = position
        }

        // On each page change the page is mapped back to its calendar position, and the picker
        // moves to it.
        navView?.holder?.sessionsPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {

                navView?.holder?.calendarLayout?.let {
                    val pagerIndex = dayCalendarIndices[position]
                    // The old and new picker items are both notified, so each redraws its selected
                    // or unselected state.
                    it.adapter?.notifyItemChanged(it.selectedPosition)
                    it.selectedPosition = pagerIndex
                    it.adapter?.notifyItemChanged(it.selectedPosition)
                    it.scrollToSelected()
                }

                calendarInfo!!.selectedDay = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })

        // With saving off, the ViewPager does not save or restore its own current item, so after
        // recreation the page comes only from calendarInfo.selectedDay above.
        navView?.holder?.sessionsPager?.isSaveEnabled = false
    }


    /**
     * Rebuilds both day mappings, then decides what the view shows. For example, days [on, off,
     * off, on] give pagerOffset [0, 1, 2, 2] and dayCalendarIndices [0, 3]. With no enabled day it
     * shows the empty state and stops. Otherwise it hides the loading and empty views, shows or
     * hides the picker, and queues the picker selection. For data-source loads it then goes on to
     * loadDaysIfReady.
     */
    fun onCalendarInfoLoaded(loadedFromDs: Boolean, force: Boolean, fromFilters: Boolean) {
        pagerOffset = IntArray(calendarInfo!!.days.size)
        dayCalendarIndices = ArrayList()
        var i = 0
        var disabledDays = 0
        for (day in calendarInfo!!.days) {
            if (!day.isEnabled) {
                disabledDays += 1
            } else {
                dayCalendarIndices.add(i)
            }
            pagerOffset[i] = disabledDays
            i++
        }

        // Every day is disabled: hide the pager and show the empty state instead
        if (disabledDays == calendarInfo!!.days.size) {
            // A calendar with no days at all also takes this branch, because disabledDays and
            // days.size are then both 0.
            navView?.holder?.calendarLayout?.visibility = View.GONE
            navView?.let {
                val emptyStateData = getEmptyStateData()
                if (emptyStateData.icon != null) {
                    // A link that contains "://" or starts with '/' is used as it is. Any other
                    // link is appended to the event's node URL, so "img/empty.png" becomes nodeUrl
                    // + "/img/empty.png". An empty icon string makes link[0] throw; the catch logs
                    // it, and return@let skips both the image and the label below.
                    val imageLink = try {
                        val link = emptyStateData.icon
                        if (link.contains("://") || link[0] == '/')
                            link
                        else
                            ServiceLocator.eventHolder().event.nodeUrl + "/" + emptyStateData.icon
                    } catch (e: Exception) {
                        ErrorLogger.logError(e)
                        return@let
                    }
                    it.holder.noDataImage.visibility = View.VISIBLE
                    ImageLoader.load(imageLink, it.holder.noDataImage)
                } else {
                    it.holder.noDataImage.visibility = View.GONE
                }

                // The label is translated before display; a null or empty label hides the
                // description.
                if (emptyStateData.label != null && !emptyStateData.label.isEmpty()) {
                    it.holder.noDataDescription.visibility = View.VISIBLE
                    it.holder.noDataDescription.text = trHelper.translate(emptyStateData.label)
                } else
                    it.holder.noDataDescription.visibility = View.GONE
            }

            // Returns without building the pager or loading day pages.
            return
        } else {
            navView?.let {
                if (it.holder.loadingView != null) {
                    it.holder.loadingView.visibility = View.GONE
                }
            }
            navView?.let {
                it.holder.noDataImage.visibility = View.GONE
                it.holder.noDataDescription.visibility = View.GONE
            }
        }
        // With a single day the picker is hidden, because there is nothing to switch between.
        if (calendarInfo!!.days.size == 1) {
            navView?.holder?.calendarLayout?.visibility = View.GONE
        } else {
            navView?.holder?.calendarLayout?.visibility = View.VISIBLE
            navView?.holder?.calendarLayout?.setDays(calendarInfo!!.days)
            navView?.holder?.calendarLayout?.setListener(this)
        }
        val dayPager = navView?.holder?.calendarLayout
        // After a filter change the picker selection is left as it is, so the user stays on the
        // day they were viewing.
        if (dayPager != null && !fromFilters) {
            // post queues the block on the view's message queue, so the selection runs after
            // setDays above has returned.
            dayPager.post {
                navView?.holder?.calendarLayout?.let { pager ->
                    val selectedDay = calendarInfo!!.selectedDay
                    pager.adapter?.notifyItemChanged(pager.selectedPosition)
                    pager.selectedPosition = selectedDay
                    pager.adapter?.notifyItemChanged(pager.selectedPosition)
                    pager.scrollToSelected()
                }
            }
        }

        // Only a fresh load from the data source builds the pager here; the fast path in
        // updateViews calls initPager itself.
        if (loadedFromDs) {
            loadDaysIfReady(force)
        }
        ServiceLocator.defaultIdlingResource().decrement()
    }

    /**
     * With force set, the adapter is rebuilt from scratch. Otherwise nothing happens without days,
     * and the pager is created the first time. Once it exists, the adapter is only told that the
     * nav is ready.
     */
    private fun loadDaysIfReady(force: Boolean) {
        if (force) {
            initPager(true)
            return
        }
        if (calendarInfo != null && calendarInfo!!.days != null && !calendarInfo!!.days.isEmpty()) {
            // Filters are enabled but not loaded yet while online: the pager is built later
            if (filterCategories == null && navDoc!!.filtersDs != null && navDoc!!.filtersDs.isEnabled && !isInOfflineMode) {
                return
            }
            val adapter = pagerAdapter
            if (adapter == null) {
                initPager()
                return
            }
            adapter.onNavReady()
        }
    }

    private fun loadFiltersFromDs(callback: (() -> Unit)?) {
        // Filters load only from an enabled filters data source, and only online
        if (navDoc!!.filtersDs == null || !navDoc!!.filtersDs.isEnabled || isInOfflineMode) return
        // The job runs in the view's lifecycle scope, so it is cancelled if the view is destroyed
        // first. In that case, or if the source emits nothing or fails (logged), neither the
        // categories nor the callback are applied.
        viewLifecycleOwner.lifecycleScope.launch {
            // Only the first value emitted by the filters data source is used.
            SourceLoader.forDataSource(navDoc!!.filtersDs, navDoc!!.id)
                .let { flow { emitAll(it.load<List<FilterCategory>>(isHome)) } }
                .catch { ErrorLogger.logError(it) }
                .firstOrNull()
                ?.let { filterCategories ->
                    this@AgendaNavFragment.filterCategories = ArrayList(filterCategories)
                    // With loadedFromDs true, loadDaysIfReady now passes the filters check and may
                    // build the pager. The callback runs after that, for example to open the
                    // filter screen.
                    onFiltersLoaded(loadedFromDs = true, callback = callback)
                }
        }
    }

    /**
     * The callback runs whether or not the days were loaded.
     */
    private fun onFiltersLoaded(loadedFromDs: Boolean, callback: (() -> Unit)?) {
        if (loadedFromDs) loadDaysIfReady(force = false)
        callback?.invoke()
    }

    /**
     * Does nothing until a pager exists, since no day page would receive the broadcast. The
     * broadcast goes through broadcastRegistry, not LocalBroadcastManager.
     */
    private fun narrowResults() {
        if (pagerAdapter == null) return

        dayLastNarrowingTimestamp = System.currentTimeMillis()
        // Tells the day pages that the filter query has changed.
        ServiceLocator.broadcastRegistry()
            .send(Intent("queryUpdated"))
    }

    /**
     * The chip shows the number of selected options. Exactly 1 uses the singular translation key,
     * more uses the plural key, and 0 hides the chip.
     */
    private fun updateFilterChip() {
        val navView = navView ?: return
        val numberFilters = numberOfSelectedFilters
        val clickListener = chipClickListener

        if (numberFilters > 0) {
            navView.holder.appliedFiltersChip.visibility =
                View.VISIBLE
            navView.holder.appliedFiltersChip.setOnClickListener(
                clickListener
            )
            if (numberFilters == 1) {
                navView.holder.appliedFiltersChip.text =
                    ServiceLocator.translations().translateFormatted(
                        "agenda_nav.filters.single_selected_filter",
                        numberFilters
                    )
            } else {
                navView.holder.appliedFiltersChip.text =
                    ServiceLocator.translations().translateFormatted(
                        "agenda_nav.filters.multiple_selected_filter",
                        numberFilters
                    )
            }
        } else {
            navView.holder.appliedFiltersChip.visibility =
                View.GONE
        }
    }

    /**
     * Filtering is offered only when the nav doc's filters data source is enabled and the device
     * is online.
     */
    private val isFilterable: Boolean
        get() = navDoc?.filtersDs?.isEnabled == true && !isInOfflineMode

    val isFilterChipVisible: Boolean
        get() = navView?.holder?.appliedFiltersChip?.visibility == View.VISIBLE

    /**
     * The current categories, which may be null, and the list id go to the filter screen. The
     * result comes back under the same "FiltersCategory" key that subscribeToFilters observes.
     */
    private fun showFiltersFragment() {
        val bundle = Bundle()
        bundle.putSerializable("FiltersCategory", filterCategories as Serializable?)
        bundle.putString("FiltersListId", navDoc!!.listId)
        NavHostFragment.findNavController(this)
            .navigate(R.id.to_fragment_agenda_filter, bundle, null)
        trackAgendaFiltersOpen()
    }

    /**
     * Invalid events are dropped silently.
     */
    private fun trackAgendaFiltersOpen() {
        val analytics = AnalyticsTracker.instance()
        val event: Event = AgendaFiltersOpenEvent(navDoc!!.listId)
        if (AnalyticsTracker.isValidEvent(event)) {
            analytics.track(event)
        }
    }

    /**
     * The filter item gets its click handler, icon and theming only when filtering is offered;
     * otherwise it is hidden. The search item is hidden offline, but its SearchView is still set
     * up whenever the menu has one. The filter item is assumed to exist in list_nav_options.
     */
    override fun setNavMenu() {
        inflateMenu(R.menu.list_nav_options)?.let { menu ->
            filtersMenuItem = menu.findItem(R.id.menu_filtering_trigger)
            filtersMenuItem!!.apply {
                if (isFilterable) {
                    setOnMenuItemClickListener { onFilterMenuClicked(this@AgendaNavFragment, it) }
                    updateFiltersMenuIconStatus()
                    Themer.applyMenuItem(this, ContrastModeColor.Primary)
                } else {
                    isVisible = false
                }
            }
            searchItem = menu.findItem(R.id.menu_search)?.apply {
                isVisible = !isInOfflineMode
                title = trHelper.translate("general.search")
            }
            if (null != searchItem) {
                initSearchView()
            }
        }
    }

    /**
     * Shows the selected icon whenever at least one option is chosen.
     */
    private fun updateFiltersMenuIconStatus() {
        if (numberOfSelectedFilters > 0) {
            filtersMenuItem!!.setIcon(R.drawable.ic_filter_selected)
        } else {
            filtersMenuItem!!.setIcon(R.drawable.ic_filter_unselected)
        }
    }

    /**
     * IME_FLAG_NO_EXTRACT_UI stops the keyboard from opening its full-screen editor over the
     * agenda. Submitting a query stores it, narrows the results and returns true to mark the
     * submit as handled. Typing does not narrow anything; only clearing a non-empty query does, 20
     * ms later on the main looper. A stored query is put back without submitting it, the view is
     * expanded, and a search event is tracked.
     */
    fun initSearchView() {
        searchView = searchItem!!.actionView as SearchView
        Themer.applySearchView(searchView, ContrastModeColor.Primary)
        searchView?.apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_FILTER
            imeOptions = imeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI
            setOnSearchClickListener { onSearchOpened(this@AgendaNavFragment, it) }
            setOnCloseListener { onSearchClosed(this@AgendaNavFragment) }
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    DeviceUtils.hideKeyboardFromActivity(activity)
                    searchText = query
                    narrowResults()
                    searchView!!.clearFocus()
                    return true
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    if (newText.isEmpty() && !searchText.isNullOrEmpty()) {
                        searchText = newText
                        Handler(Looper.getMainLooper()).postDelayed({
                            narrowResults()
                        }, 20)
                    }
                    // Returning false lets SearchView handle the text change in its usual way, for
                    // example its suggestions.
                    return false
                }
            })
            if (!TextUtils.isEmpty(searchText)) {
                setQuery(searchText, false)
                isIconified = false
                clearFocus()
                trackSearchEvent()
            }
        }
        DeviceUtils.hideKeyboardFromActivity(activity)
    }

    /**
     * Needs both the filters and the nav doc. The selected options are written as pretty-printed
     * JSON of label to value pairs and sent with the list id and the query. A JSON failure is
     * logged, and no event is sent.
     */
    private fun trackSearchEvent() {
        if (filterCategories == null || navDoc == null) return
        val prettyJson = ObjectMapper().writer().withDefaultPrettyPrinter()
        try {
            prettyJson.writeValueAsString(filterCategories!!.flatMap { it.options }.filter { it.isSelected }.map {
                it.label to it.value
            }).let { options ->
                AnalyticsTracker.instance().apply {
                    AgendaSearchEvent(
                        navDoc!!.listId, searchText!!, options
                    ).also { event ->
                        if (AnalyticsTracker.isValidEvent(event)) {
                            track(event)
                        }
                    }
                }
            }
        } catch (e: JsonProcessingException) {
            ErrorLogger.logError(e)
        }
    }

    // Loads the filters first when they are not there yet; returns false so the click is not consumed
    private fun onFilterMenuClicked(fragment: AgendaNavFragment, item: MenuItem): Boolean {
        // Loading first means the screen opens only once the categories exist, through the
        // callback in onFiltersLoaded.
        if (filterCategories == null) {
            fragment.loadFiltersFromDs { openFiltersAfterLoad(fragment) }
        } else {
            fragment.showFiltersFragment()
        }
        return false
    }

    private fun openFiltersAfterLoad(fragment: AgendaNavFragment) {
        fragment.showFiltersFragment()
    }

    private fun onSearchOpened(fragment: AgendaNavFragment, view: View) {
        fragment.hideFilterMenuItem()
    }

    /**
     * Shows the filter item again only when filtering is offered, and hides the keyboard.
     * Returning false lets SearchView clear and collapse as it normally would.
     */
    private fun onSearchClosed(fragment: AgendaNavFragment): Boolean {
        if (fragment.isFilterable) fragment.showFilterMenuItem()
        DeviceUtils.hideKeyboard(MainApplication.appContext(), fragment.searchView)

        return false
    }


    /**
     * Pages use this to send the selected filters with their query.
     */
    override fun getFilters(): List<Map<String, Any>>? {
        return selectedFilterOptionsForNavDoc
    }


    fun hideFilterMenuItem() {
        filtersMenuItem?.isVisible = false
    }

    fun showFilterMenuItem() {
        filtersMenuItem?.isVisible = true
    }

    /**
     * An empty query is not saved, so onCreate reads null for it. The offline flag and the
     * calendar, even a null one, are always saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        searchText?.takeIf { it.isNotEmpty() }?.let {
            outState.putString("search_query", it)
        }
        outState.putBoolean("offline", isInOfflineMode)
        outState.putSerializable(EXTRA_CALENDAR_INFO, calendarInfo as Serializable?)
    }

    /**
     * Document changes and plain notifications both reload the agenda. Notification data is
     * forwarded one entry at a time, with its map key as the type; null lists are skipped.
     */
    override fun getAppReloadReceiver(): BaseAppReloadReceiver {
        return object : DelayedReloadHandler() {
            override fun onDocumentChanged(changedDocs: List<HashMap<String, Any>>) {
                this@AgendaNavFragment.onReloadTriggered()
            }

            override fun onReceive(context: Context?, intent: Intent?) {
                super.onReceive(context, intent)
            }

            override fun onNotify() {
                this@AgendaNavFragment.onReloadTriggered()
            }

            override fun onNotificationData(notificationsData: Map<String, ArrayList<HashMap<String, Any>>?>) {
                val entryIterator = notificationsData.iterator()

                while (entryIterator.hasNext()) {
                    val (key, value) = entryIterator.next()
                    if (value != null) {
                        val dataIterator: Iterator<*> = value.iterator()

                        while (dataIterator.hasNext()) {
                            val notificationData = dataIterator.next() as HashMap<String, Any>?
                            this@AgendaNavFragment.onNotificationData(key, notificationData!!)
                        }
                    }
                }
            }
        }
    }

    /**
     * "rows:update" becomes a "rowsUpdated" broadcast, and "agenda:reload-slot" becomes a
     * "slotUpdated" broadcast. The data map goes along under "data", and any other type is
     * ignored.
     */
    private fun onNotificationData(notificationType: String, notificationData: HashMap<String, Any>) {
        val context = MainApplication.getInstance()

        if (notificationType == "rows:update") {
            val intent = Intent("rowsUpdated")
            intent.putExtra("data", notificationData as Serializable)
            LocalBroadcastManager.getInstance((context as Context)).sendBroadcast(intent)
        } else if (notificationType == "agenda:reload-slot") {
            val intent = Intent("slotUpdated")
            intent.putExtra("data", notificationData as Serializable)
            LocalBroadcastManager.getInstance((context as Context)).sendBroadcast(intent)
        }

    }

    /**
     * Offline, nothing reloads. Online, the calendar is loaded with force set, which skips the
     * cache and rebuilds the pager. The filters load again too, and the refresh spinner stops at
     * once instead of waiting for the loads.
     */
    override fun onReloadTriggered() {
        if (isInOfflineMode) {
            return
        }
        loadCalendarFromDs(true, false)

        this.loadFiltersFromDs(null)

        this.navView?.holder?.swipeRefresh?.setRefreshing(false)
    }

    override fun getAgendaNavDoc(): AgendaNavDoc {
        return navDoc
    }

    override fun getSearchText(): String? {
        return searchText
    }

    /**
     * Builds one map per category that has at least one selected option, holding the category's
     * field and the values of its selected options. Categories with null or empty options are
     * skipped. The list is created lazily, so the result is null when no category qualifies. For
     * example, a "track" category with A selected (value "a") and B unselected gives [{field:
     * "track", value: ["a"]}].
     */
    private val selectedFilterOptionsForNavDoc: List<Map<String, Any>>?
        get() {
            var selectedFiltersForNavDoc: MutableList<Map<String, Any>>? = null

            if (filterCategories == null) {
                return selectedFiltersForNavDoc
            } else if (filterCategories!!.isEmpty()) {
                return selectedFiltersForNavDoc
            } else {
                val filterIterator = filterCategories!!.iterator()

                while (true) {
                    var filter: FilterCategory
                    var selectedOptions: ArrayList<String>
                    do {
                        do {
                            do {
                                if (!filterIterator.hasNext()) {
                                    return selectedFiltersForNavDoc
                                }

                                filter = filterIterator.next() as FilterCategory
                            } while (filter.options == null)
                        } while (filter.options.isEmpty())

                        selectedOptions = ArrayList<String>()
                        val optionIterator = filter.options.iterator()

                        while (optionIterator.hasNext()) {
                            val option = optionIterator.next() as FilterCategory.FilterOption?

                            if (option != null && option.isSelected) {
                                selectedOptions.add((option as FilterCategory.FilterOption?)!!.value)
                            }
                        }
                    } while (selectedOptions.isEmpty())

                    if (selectedFiltersForNavDoc == null) {
                        selectedFiltersForNavDoc = ArrayList()
                    }

                    val selectedFilterValues = HashMap<String, Any>()
                    selectedFilterValues["field"] = (filter as FilterCategory).field
                    selectedFilterValues["value"] = selectedOptions
                    selectedFiltersForNavDoc.add(selectedFilterValues as Map<String, Any>)
                }
            }
        }

    /**
     * Returns the pagination data of the day at a calendar position. The result is an empty map
     * when there is no calendar or no days, the position is negative, or the day or its data is
     * null.
     */
    override fun getFirstPage(position: Int): Map<String, Any> {
        var firstPage: Map<String, Any>? = null
        val calendarInfo = this.calendarInfo
        // A negative position has no page.
        if (calendarInfo != null && position >= 0) {
            val days: List<DayInfo?>? = calendarInfo.days
            if (days != null) {
                firstPage = days[position]?.paginationInfo
            }
        }
        return firstPage ?: emptyMap()
    }

    /**
     * The position is a calendar position, so it is turned into a page first. With pagerOffset [0,
     * 1, 1], picking day 2 scrolls to page 1, while selectedDay keeps the value 2.
     */
    override fun onDayPicked(position: Int) {
        val viewPager: ViewPager? = this.navView?.holder?.sessionsPager
        viewPager?.setCurrentItem(position - pagerOffset[position], true)
        calendarInfo!!.selectedDay = position
    }

    override fun providesOptionsMenu(): Boolean {
        return true
    }


    /**
     * Loads the calendar from the nav doc's data source. force rebuilds the pager once it is in;
     * fromFilters keeps the day that is selected now.
     */
    private fun loadCalendarFromDs(force: Boolean = false, fromFilters: Boolean = false) {
        // Cancelling the previous job means only the newest request can update calendarInfo. With
        // force set, the cache is skipped. Every emitted calendar is marked consumed and applied;
        // a failure is logged, and the previous calendar stays.
        val sourceLoader = SourceLoader.forDataSource(navDoc!!.dataSource, navDoc!!.id)
        sourceLoaderJob?.cancel(null)
        sourceLoaderJob = viewLifecycleOwner.lifecycleScope.launch {
            flow { emitAll(sourceLoader.load<CalendarInfo>(isHome, cache = !force)) }
                .catch { ErrorLogger.logError(it) }
                .collect { loaded ->
                    sourceLoader.markConsumed()
                    // The day that was shown before stays selected when the calendar comes again.
                    calendarInfo?.let { previous ->
                        if (previous.selectedDay < loaded.days.size) loaded.selectedDay = previous.selectedDay
                    }
                    // A previous selectedDay is kept only when it is inside the new list. For
                    // example, a selection of 4 on a 3-day calendar leaves the loaded calendar's
                    // own selection.
                    calendarInfo = loaded
                    onCalendarInfoLoaded(true, force, fromFilters)
                }
        }
    }

    // What the agenda shows when it has no day at all: the empty (or no results) state's label.
    @Composable
    private fun AgendaEmptyOrNoResultsComposable() {
        // Only a calendar whose days list is empty shows this label. A calendar in which every day
        // is disabled gets its empty state from onCalendarInfoLoaded instead.
        if (calendarInfo?.days?.isEmpty() == true) {
            getEmptyStateData().label?.let { Text(text = trHelper.translate(it)) }
        }
    }

    // The message that the agenda was updated, shown once after an update.
    @Composable
    private fun AgendaUpdatedBannerAction(agendaUpdated: String?) {
        // Nothing is drawn for a null or empty message.
        if (!agendaUpdated.isNullOrEmpty()) {
            Text(text = trHelper.translate(agendaUpdated))
        }
    }

    /**
     * Holds the keys and broadcast actions shared with other classes, plus the static state read
     * by decodeText.
     */
    companion object {

        private val keyMask = 47
        private val emptyBytes = byteArrayOf()
        private var counterA = 0
        private var counterB = 1
        internal var branchIndex = 0
        internal var branchSeed = 1
        private var tableIndex = 0
        private var charTable: CharArray? = null
        private var tableFlag = false
        private var tableSwitch = false

        /**
         * onCreate reads the offline flag with this key, and onSaveInstanceState writes the same
         * key as a literal.
         */
        const val IS_IN_OFFLINE_MODE = "offline"
        const val KEY_FILTERS = "filters"
        const val KEY_SEARCH = "search"
        const val KEY_PAGINATION = "page"

        /**
         * The notification types that onNotificationData compares against, spelled there as
         * literals.
         */
        const val RELOAD_ON_UPDATE = "rows:update"
        const val RELOAD_ON_RELOAD_SLOT = "agenda:reload-slot"

        /**
         * The broadcast actions sent by narrowResults and onNotificationData.
         */
        const val AGENDA_QUERY_UPDATE = "queryUpdated"
        const val AGENDA_DAY_UPDATE = "rowsUpdated"
        const val AGENDA_SLOT_RELOAD = "slotUpdated"

        const val WITH_PAGER_TAG = "with_pager"

        /**
         * Runs when the companion is first initialised, before any decodeText call.
         */
        init {
            initStatics()
        }

        private var fragmentCounter = 0
        internal var effectTypeCounter = 0
        internal var toViewCounter = 0

        private const val EXTRA_CALENDAR_INFO = "calendar_info"

        private var decoderSeed = 0
        private var decoderAlphabet: CharArray? = null
        private var decodeFromBytes: Boolean = false
        private var decodeFromChars: Boolean = false
        private var decodeTick = 0
        private var decodeTock = 0

        // Control-flow counters shared by the whole class
        @JvmField
        internal var stepCount = 0

        @JvmField
        internal var stepMark = 0

        // Decodes a stored string from the given index array and writes it to out[0]
        @JvmStatic
        private fun decodeText(offset: Int, chars: CharArray?, bytes: ByteArray?, ints: IntArray?, out: Array<Any?>) {
            if (decoderAlphabet == null) { out[0] = ""; return }
            try {
                val state = DecoderState()
                val stored = decoderAlphabet
                var alphabet: CharArray? = stored
                if (stored != null) {
                    decodeTick = (decodeTock + 67) % 128
                    val length = stored.size
                    val unscrambled = CharArray(length)
                    var position = 0
                    while (position < length) {
                        val loopStep = decodeTick + 45
                        decodeTock = loopStep % 128
                        if (loopStep % 2 == 0) {
                            val original = stored[position]
                            // Reflected methods are cached in ClassResolver.methodCache under fixed
                            // keys, so each class load and getMethod happens only on the first
                            // call.
                            var unscramble = ClassResolver.methodCache[1334278119]
                            if (unscramble == null) {
                                val maxVolume = AudioTrack.getMaxVolume()
                                val type = resolveClass(
                                    480 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                                    ((android.os.Process.getThreadPriority(0) + 20) shr 6).toChar(),
                                    ExpandableListView.getPackedPositionGroup(0L) + 35
                                ) as Class<*>
                                val first: Byte = 0
                                val second = (first + 1).toByte()
                                val nameResult = arrayOfNulls<Any>(1)
                                decodeString(first, second.toShort(), (second - 1).toByte(), nameResult)
                                unscramble = type.getMethod(nameResult[0] as String, Int::class.javaPrimitiveType)
                                ClassResolver.methodCache[1334278119] = unscramble
                            }
                            unscrambled[position] = (unscramble as Method).invoke(null, original.code) as Char
                            position = 0
                        } else {
                            val original = stored[position]
                            var unscramble = ClassResolver.methodCache[1334278119]
                            if (unscramble == null) {
                                val type = resolveClass(
                                    479 - (ViewConfiguration.getTapTimeout() shr 16),
                                    (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(),
                                    35 - (ViewConfiguration.getWindowTouchSlop() shr 8)
                                ) as Class<*>
                                val first: Byte = 0
                                val second = (first + 1).toByte()
                                val nameResult = arrayOfNulls<Any>(1)
                                decodeString(first, second.toShort(), (second - 1).toByte(), nameResult)
                                unscramble = type.getMethod(nameResult[0] as String, Int::class.javaPrimitiveType)
                                ClassResolver.methodCache[1334278119] = unscramble
                            }
                            unscrambled[position] = (unscramble as Method).invoke(null, original.code) as Char
                            position++
                        }
                        decodeTick = (decodeTock + 109) % 128
                    }
                    alphabet = unscrambled
                }

                var seedMethod = ClassResolver.methodCache[1420105990]
                if (seedMethod == null) {
                    val classOffset = 514 - Color.argb(0, 0, 0, 0)
                    val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                    val type = resolveClass(
                        classOffset,
                        (56465 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1)).toChar(),
                        35 - TextUtils.indexOf("", "")
                    ) as Class<*>
                    val first: Byte = 0
                    val second: Byte = first
                    val nameResult = arrayOfNulls<Any>(1)
                    decodeString(first, second.toShort(), second, nameResult)
                    seedMethod = type.getMethod(nameResult[0] as String, Int::class.javaPrimitiveType)
                    ClassResolver.methodCache[1420105990] = seedMethod
                }
                // The seed is computed once per call and applied to every character of the result.
                val seed = (seedMethod as Method).invoke(null, decoderSeed) as Int

                if (decodeFromBytes) {
                    decodeTick = (decodeTock + 71) % 128
                    state.length = bytes!!.size
                    val decoded = CharArray(state.length)
                    state.index = 0
                    while (state.index < state.length) {
                        decoded[state.index] = (alphabet!![bytes[state.length - 1 - state.index] + offset].code - seed).toChar()
                        var advance = ClassResolver.methodCache[-2136386262]
                        if (advance == null) {
                            val pointLength = PointF.length(0.0f, 0.0f)
                            advance = (resolveClass(
                                View.getDefaultSize(0, 0) + 223,
                                (View.MeasureSpec.makeMeasureSpec(0, 0) + 27504).toChar(),
                                51 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1)
                            ) as Class<*>).getMethod("s", Any::class.java, Any::class.java)
                            ClassResolver.methodCache[-2136386262] = advance
                        }
                        (advance as Method).invoke(null, state, state)
                    }
                    out[0] = String(decoded)
                    return
                }

                if (decodeFromChars) {
                    state.length = chars!!.size
                    val decoded = CharArray(state.length)
                    state.index = 0
                    while (state.index < state.length) {
                        decodeTock = (decodeTick + 7) % 128
                        decoded[state.index] = (alphabet!![chars[state.length - 1 - state.index].code - offset].code - seed).toChar()
                        var advance = ClassResolver.methodCache[-2136386262]
                        if (advance == null) {
                            advance = (resolveClass(
                                View.resolveSizeAndState(0, 0, 0) + 223,
                                (ExpandableListView.getPackedPositionGroup(0L) + 27504).toChar(),
                                50 - TextUtils.lastIndexOf("", '0', 0)
                            ) as Class<*>).getMethod("s", Any::class.java, Any::class.java)
                            ClassResolver.methodCache[-2136386262] = advance
                        }
                        (advance as Method).invoke(null, state, state)
                    }
                    out[0] = String(decoded)
                    return
                }

                state.length = ints!!.size
                val decoded = CharArray(state.length)
                state.index = 0
                while (state.index < state.length) {
                    val intStep = decodeTock + 57
                    decodeTick = intStep % 128
                    val nextIndex: Int
                    if (intStep % 2 != 0) {
                        decoded[state.index] = (alphabet!![ints[state.length / 0 shr state.index] + offset].code + seed).toChar()
                        nextIndex = state.index / 0
                    } else {
                        decoded[state.index] = (alphabet!![ints[state.length - 1 - state.index] - offset].code - seed).toChar()
                        nextIndex = state.index + 1
                    }
                    state.index = nextIndex
                }
                val text = String(decoded)
                val endStep = decodeTock + 17
                decodeTick = endStep % 128
                if (endStep % 2 != 0) {
                    throw NullPointerException()
                }
                out[0] = text
            } catch (thrown: Throwable) {
                // Method.invoke wraps exceptions in InvocationTargetException. Rethrowing the
                // cause lets callers see the original exception.
                throw thrown.cause ?: thrown
            }
        }

        // The decoders' tables: they ship empty in this build, so there is nothing to set up.
        @JvmStatic
        private fun initStatics() {
            charTable = CharArray(0)
        }

        // The class table's lookup, in the argument order of the calls above.
        @JvmStatic
        private fun resolveClass(index: Int, key: Char, length: Int): Any? = ClassResolver.resolve(key, length, index)

        // The class table's method-name lookup; the table ships empty, so the name is empty.
        @JvmStatic
        private fun decodeString(first: Byte, second: Short, third: Byte, out: Array<Any?>) {
            out[0] = ""
        }
    }
}
