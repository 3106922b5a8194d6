package com.prirero.android.fragments.agenda

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import com.prirero.android.adapters.AgendaViewPagerAdapter
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.agenda.CalendarInfo
import com.prirero.android.models.navdoc.AgendaNavDoc
import java.util.ArrayList
import common.AnalyticsScreenNavigationEventDto
import common.ConnectivityMonitor
import common.ConnectivityState
import common.ItemClickLoadView

class AgendaNavFragment : NavFragment<AgendaNavDoc, AnalyticsScreenNavigationEventDto>(),
        ItemClickLoadView.OnLoadViewClickListener,
        AgendaProvider {

    private var pagerOffset: IntArray? = null

    private lateinit var pagerAdapter: AgendaViewPagerAdapter

    private var searchItem: MenuItem? = null
    private var filtersMenuItem: MenuItem? = null
    private var numberOfSelectedFilters = 0

    private var searchView: SearchView? = null
    private var searchText: String? = null
    private var calendarInfo: CalendarInfo? = null

    // Offline when the current connectivity state is one of the two offline states
    private var isInOfflineMode: Boolean = listOf<ConnectivityState>(ConnectivityState.Offline, ConnectivityState.Disconnected)
            .contains(ConnectivityMonitor.getInstance().getConnectivityState().value)

    var dayCalendarIndices: ArrayList<Int> = arrayListOf()
    var dayLastNarrowingTimestamp: Long = 0

    private var screenOrientation: Int = 0

    var filterCategories: ArrayList<FilterCategory>? = null

    private val chipClickListener: View.OnClickListener = View.OnClickListener{ showFiltersFragment() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState != null) {
            isInOfflineMode = savedInstanceState.getBoolean(IS_IN_OFFLINE_MODE, false)
            searchText = savedInstanceState.getString("search_query")
            calendarInfo = savedInstanceState.getSerializable("calendar_info") as CalendarInfo?
        }
    }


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

        const val IS_IN_OFFLINE_MODE = "offline"
        const val KEY_FILTERS = "filters"
        const val KEY_SEARCH = "search"
        const val KEY_PAGINATION = "page"

        const val RELOAD_ON_UPDATE = "rows:update"
        const val RELOAD_ON_RELOAD_SLOT = "agenda:reload-slot"

        const val AGENDA_QUERY_UPDATE = "queryUpdated"
        const val AGENDA_DAY_UPDATE = "rowsUpdated"
        const val AGENDA_SLOT_RELOAD = "slotUpdated"

        const val WITH_PAGER_TAG = "with_pager"

        init {
            initStatics()
        }
    }
}
