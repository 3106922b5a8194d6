package com.prirero.android.fragments.agenda

import androidx.viewpager.widget.ViewPager
import com.prirero.android.adapters.AgendaViewPagerAdapter
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.agenda.CalendarInfo
import com.prirero.android.models.navdoc.AgendaNavDoc
import ui.DayPageItem
import ui.NavViewHolder

class AgendaNavFragment : NavFragment<AgendaNavDoc, NavViewHolder>(), DayPageItem.Listener, AgendaProvider {
    private var screenOrientation: Int = 0
    private var dayCalendarIndices: ArrayList<Int> = arrayListOf()
    private var calendarInfo: CalendarInfo? = null
    private lateinit var pagerOffset: IntArray
    private var pagerAdapter: AgendaViewPagerAdapter? = null
    private var searchText: String? = null

    override fun onStart() {
        super.onStart()
        requireView().tag = "with_pager"
        screenOrientation = resources.configuration.orientation
    }

    private fun restoreSearchTextEventually() {
        // Fall back to the nav doc's term only when there is no search text yet.
        if (searchText.isNullOrEmpty()) {
            searchText = navDoc!!.searchTerm
        }
    }

    private fun initPager(force: Boolean = false) {
        // An existing adapter is kept unless force asks for a new one.
        if (pagerAdapter == null || force) {
            pagerAdapter = AgendaViewPagerAdapter(childFragmentManager, this, isInOfflineMode)
        }
        navView?.pagerHolder?.viewPager?.adapter = pagerAdapter

        navView?.pagerHolder?.viewPager?.let {
            // page index of the selected day
            val position = calendarInfo!!.selectedDay - pagerOffset[calendarInfo!!.selectedDay]

            it.currentItem = position
        }

        navView?.pagerHolder?.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {

                navView?.pagerHolder?.dayItem?.let {
                    val pagerIndex = getDayCalendarIndices()[position]
                    // Redraw the previously selected row before moving the selection, then redraw
                    // the new one, so only one row shows as selected.
                    it.adapter.notifyItemChanged(it.selectedIndex)
                    it.selectedIndex = pagerIndex
                    it.adapter.notifyItemChanged(it.selectedIndex)
                    it.refresh()
                }

                calendarInfo!!.selectedDay = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })

        // The pager doesn't restore its own page; the page always comes from calendarInfo above.
        navView?.pagerHolder?.viewPager?.isSaveEnabled = false
    }

    companion object {
        private var fragmentCounter = 0
        internal var effectTypeCounter = 0
        internal var toViewCounter = 0
    }
}
