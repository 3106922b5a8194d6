package com.prirero.android.fragments.agenda

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.SearchView
import androidx.navigation.fragment.NavHostFragment
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.R
import com.prirero.android.fragments.NavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.AgendaNavDoc
import com.prirero.android.utils.analytics.events.AgendaFiltersOpenEvent
import com.prirero.android.utils.analytics.events.AgendaSearchEvent
import com.prirero.android.utils.analytics.events.Event
import java.io.Serializable
import java.util.ArrayList
import o.AgendaNavView
import o.AgendaOrderFragment
import o.Analytics
import o.ServiceLocator
import o.ExceptionHandler
import o.KeyboardUtils
import o.ViewUtils

class AgendaNavFragment : NavFragment<AgendaNavDoc, AgendaNavView>(), AgendaOrderFragment.AgendaOrderListener, AgendaProvider {

    private var filterCategories: ArrayList<FilterCategory>? = null
    private var numberOfSelectedFilters = 0

    private var filtersMenuItem: MenuItem? = null
    private var searchItem: MenuItem? = null
    private var searchText: String? = null
    private var searchView: SearchView? = null

    /**
     * Filtering needs an enabled filter data source and must not be in offline mode.
     */
    private val isFilterable: Boolean
        get() = navDoc?.filtersDs?.isEnabled == true && !isInOfflineMode

    val isFilterChipVisible: Boolean
        get() = navView?.listSortChipBar?.chip?.visibility == View.VISIBLE

    private fun showFiltersFragment() {
        val bundle = Bundle()
        bundle.putSerializable("FiltersCategory", filterCategories as Serializable?)
        bundle.putString("FiltersListId", navDoc!!.listId)
        NavHostFragment.findNavController(this)
            .navigate(R.id.to_fragment_agenda_filter, bundle, null)
        trackAgendaFiltersOpen()
    }

    private fun trackAgendaFiltersOpen() {
        val analytics = Analytics.getInstance()
        val event: Event = AgendaFiltersOpenEvent(navDoc!!.listId)
        if (Analytics.isTrackable(event)) {
            analytics.track(event)
        }
    }

    override fun setNavMenu() {
        inflateMenu(R.menu.list_nav_options)?.let { menu ->
            filtersMenuItem = menu.findItem(R.id.menu_filtering_trigger)
            filtersMenuItem!!.apply {
                if (isFilterable) {
                    setOnMenuItemClickListener { onFilterMenuClicked(this@AgendaNavFragment, it) }
                    updateFiltersMenuIconStatus()
                    Themer.tintMenuItem(this, ContrastModeColor.Primary)
                } else {
                    isVisible = false
                }
            }
            searchItem = menu.findItem(R.id.menu_search)?.apply {
                isVisible = !isInOfflineMode
                title = trHelper.translate("general.search")
            }
            // The search view is only set up when the inflated menu has a search item.
            if (null != searchItem) {
                initSearchView()
            }
        }
    }

    private fun updateFiltersMenuIconStatus() {
        // Any positive count shows the selected icon; zero shows the unselected one.
        if (numberOfSelectedFilters > 0) {
            filtersMenuItem!!.setIcon(R.drawable.ic_filter_selected)
        } else {
            filtersMenuItem!!.setIcon(R.drawable.ic_filter_unselected)
        }
    }

    fun initSearchView() {
        // Throws if the menu's action view is not a SearchView.
        searchView = ViewUtils.getActionView(searchItem) as SearchView
        Themer.tintSearchView(searchView, ContrastModeColor.Primary)
        searchView?.apply {
            inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_VARIATION_FILTER
            // Adds the flag to the existing IME options, so the full-screen extract editor is
            // never shown in landscape.
            imeOptions = mSearchSrcTextView.imeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI
            setOnSearchClickListener { onSearchOpened(this@AgendaNavFragment, it) }
            setOnCloseListener { onSearchClosed(this@AgendaNavFragment) }
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    KeyboardUtils.hideKeyboard(activity)
                    searchText = query
                    narrowResults()
                    searchView!!.clearFocus()
                    // Returning true marks the submit as handled, so the SearchView takes no
                    // default action of its own.
                    return true
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    // Only an emptied query after a non-empty search re-narrows; typing alone
                    // never filters, and results update on submit.
                    if (newText.isEmpty() && !searchText.isNullOrEmpty()) {
                        searchText = newText
                        // Posted to the main looper to run 20 ms later, after this text-change
                        // callback has returned, rather than inside it.
                        Handler(Looper.getMainLooper()).postDelayed({
                            narrowResults()
                        }, 20)
                    }
                    // Returning false lets the SearchView carry out its default handling of the
                    // change.
                    return false
                }
            })
            // Restores a search kept from before the menu was rebuilt, expanding the view without
            // focus so the keyboard stays down.
            if (!TextUtils.isEmpty(searchText)) {
                setQuery(searchText, false)
                isIconified = false
                clearFocus()
                trackSearchEvent()
            }
        }
        KeyboardUtils.hideKeyboard(activity)
    }

    /**
     * Only called when searchText is non-empty, which the searchText!! below relies on.
     */
    private fun trackSearchEvent() {
        if (filterCategories == null || navDoc == null) return
        val prettyJson = ObjectMapper().writer().withDefaultPrettyPrinter()
        try {
            // Only selected options across all categories are sent, as a pretty-printed JSON list
            // of label and value pairs.
            prettyJson.writeValueAsString(filterCategories!!.flatMap { it.options }.filter { it.isSelected }.map {
                it.label to it.value
            }).let { options ->
                Analytics.getInstance().apply {
                    AgendaSearchEvent(
                        navDoc!!.listId, searchText!!, options
                    ).also { event ->
                        if (Analytics.isTrackable(event)) {
                            track(event)
                        }
                    }
                }
            }
        } catch (e: JsonProcessingException) {
            ExceptionHandler.handle(e)
        }
    }

    // Loads the filters first when they are not there yet; returns false so the click is not consumed
    private fun onFilterMenuClicked(fragment: AgendaNavFragment, item: MenuItem): Boolean {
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

    private fun onSearchClosed(fragment: AgendaNavFragment): Boolean {
        // The filter item comes back only when filtering is allowed; returning false lets the
        // SearchView clear and collapse itself.
        if (fragment.isFilterable) fragment.showFilterMenuItem()
        KeyboardUtils.hideKeyboardFromView(ServiceLocator.get().applicationContext, fragment.searchView)

        return false
    }

}
