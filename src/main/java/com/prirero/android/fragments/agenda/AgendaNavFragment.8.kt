package com.prirero.android.fragments.agenda

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.viewpager.widget.ViewPager
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.agenda.CalendarInfo
import com.prirero.android.models.agenda.DayInfo
import com.prirero.android.models.navdoc.AgendaNavDoc
import java.io.Serializable
import common.AgendaNavView
import common.DayPicker
import common.DocumentReloadReceiver
import common.LocalBroadcaster
import o.MainApplication

class AgendaNavFragment :
    NavFragment<AgendaNavDoc, AgendaNavView>(), DayPicker.DaySelectListener,
    AgendaProvider {

    var calendarInfo: CalendarInfo? = null
        private set

    override fun getFilters(): List<Map<String, Any>>? {
        return selectedFilterOptionsForNavDoc
    }

    private var filtersMenuItem: MenuItem? = null
    private var searchText: String? = null
    private lateinit var pagerOffset: IntArray
    private var filterCategories: ArrayList<FilterCategory>? = null

    fun hideFilterMenuItem() {
        filtersMenuItem?.isVisible = false
    }

    fun showFilterMenuItem() {
        filtersMenuItem?.isVisible = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        searchText?.takeIf { it.isNotEmpty() }?.let {
            outState.putString("search_query", it)
        }
        outState.putBoolean("offline", isInOfflineMode)
        outState.putSerializable(EXTRA_CALENDAR_INFO, calendarInfo as Serializable?)
    }

    override fun getAppReloadReceiver(): BaseAppReloadReceiver {
        return object : DocumentReloadReceiver() {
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

    private fun onNotificationData(notificationType: String, notificationData: HashMap<String, Any>) {
        val context = MainApplication.getInstance()

        if (notificationType == "rows:update") {
            val intent = Intent("rowsUpdated")
            intent.putExtra("data", notificationData as Serializable)
            LocalBroadcaster.getInstance((context as Context)).sendBroadcast(intent)
        } else if (notificationType == "agenda:reload-slot") {
            val intent = Intent("slotUpdated")
            intent.putExtra("data", notificationData as Serializable)
            LocalBroadcaster.getInstance((context as Context)).sendBroadcast(intent)
        }

    }

    override fun onReloadTriggered() {
        if (isInOfflineMode) {
            return
        }
        loadCalendarFromDs(true, false)

        this.loadFiltersFromDs(null)

        this.navView?.binding?.refreshLayout?.setRefreshing(false)
    }

    override fun getAgendaNavDoc(): AgendaNavDoc {
        return navDoc as AgendaNavDoc
    }

    override fun getSearchText(): String? {
        return searchText
    }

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
                    do {
                        do {
                            do {
                                if (!filterIterator.hasNext()) {
                                    return selectedFiltersForNavDoc
                                }

                                filter = filterIterator.next() as FilterCategory
                            } while (filter.options == null)
                        } while (filter.options.isEmpty())

                        val selectedOptions = ArrayList<String>()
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

    override fun onDayPicked(position: Int) {
        val viewPager: ViewPager? = this.navView?.binding?.viewPager
        viewPager?.setCurrentItem(position - pagerOffset[position], true)
        calendarInfo!!.selectedDay = position
    }

    override fun providesOptionsMenu(): Boolean {
        return true
    }

    companion object {

        private const val EXTRA_CALENDAR_INFO = "calendar_info"
    }
}
