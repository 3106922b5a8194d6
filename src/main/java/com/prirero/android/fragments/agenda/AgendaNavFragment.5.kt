package com.prirero.android.fragments.agenda

import android.view.View
import com.prirero.android.adapters.AgendaViewPagerAdapter
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.agenda.CalendarInfo
import com.prirero.android.models.navdoc.AgendaNavDoc
import common.AgendaNavView
import common.DayPager
import common.ErrorReporter
import common.ImageLoader
import common.NodeFactory

class AgendaNavFragment : NavFragment<AgendaNavDoc, AgendaNavView>(), DayPager.DayPagerListener, AgendaProvider {

    var calendarInfo: CalendarInfo? = null

    private var isInOfflineMode = false

    private var filterCategories: ArrayList<FilterCategory>? = null
    private var pagerAdapter: AgendaViewPagerAdapter? = null

    // For each day position, the number of disabled days up to and including it
    private lateinit var pagerOffset: IntArray
    private var dayCalendarIndices = ArrayList<Int>()

    fun onCalendarInfoLoaded(loadedFromDs: Boolean, force: Boolean, fromFilters: Boolean) {
        // Requires calendarInfo to be set; both arrays are rebuilt on every load.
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
            // Example: enabled, disabled, enabled gives pagerOffset [0, 1, 1] and
            // dayCalendarIndices [0, 2].
            pagerOffset[i] = disabledDays
            i++
        }

        // Every day is disabled: hide the pager and show the empty state instead
        if (disabledDays == calendarInfo!!.days.size) {
            navView?.dayPagerHolder?.dayPager?.visibility = View.GONE
            navView?.let {
                val emptyStateData = getEmptyStateData()
                if (emptyStateData.icon != null) {
                    val imageLink = try {
                        val link = emptyStateData.icon
                        // A link holding "://" or starting with '/' is used as is; anything else
                        // is made relative to the node URL.
                        if (link.contains("://") || link[0] == '/')
                            link
                        else
                            NodeFactory.getEventHolder().value.nodeUrl + "/" + emptyStateData.icon
                    } catch (e: Exception) {
                        ErrorReporter.report(e)
                        // Any failure while building the link is reported, and the rest of this
                        // block is skipped, so the label is not updated either.
                        return@let
                    }
                    it.dayPagerHolder.iconView.visibility = View.VISIBLE
                    ImageLoader.load(imageLink, it.dayPagerHolder.iconView)
                } else {
                    it.dayPagerHolder.iconView.visibility = View.GONE
                }

                if (emptyStateData.label != null && !emptyStateData.label.isEmpty()) {
                    it.dayPagerHolder.labelView.visibility = View.VISIBLE
                    it.dayPagerHolder.labelView.text = NodeFactory.getInterface().translate(emptyStateData.label)
                } else
                    it.dayPagerHolder.labelView.visibility = View.GONE
            }

            // Returns before loadDaysIfReady and NodeFactory.onCalendarLoaded, so neither runs
            // when every day is disabled.
            return
        } else {
            navView?.let {
                if (it.getContentHolder().placeholderView != null) {
                    it.getContentHolder().placeholderView.visibility = View.GONE
                }
            }
            navView?.let {
                it.dayPagerHolder.iconView.visibility = View.GONE
                it.dayPagerHolder.labelView.visibility = View.GONE
            }
        }
        // With a single day there is nothing to switch between, so the pager stays hidden.
        if (calendarInfo!!.days.size == 1) {
            navView?.dayPagerHolder?.dayPager?.visibility = View.GONE
        } else {
            navView?.dayPagerHolder?.dayPager?.visibility = View.VISIBLE
            navView?.dayPagerHolder?.dayPager?.setDays(calendarInfo!!.days)
            navView?.dayPagerHolder?.dayPager?.setListener(this)
        }
        val dayPager = navView?.dayPagerHolder?.dayPager
        // A reload caused by filters keeps the current day selection.
        if (dayPager != null && !fromFilters) {
            // Deferred until the pager is laid out. Both the old and the new position are notified
            // so that the two items redraw.
            dayPager.post {
                navView?.dayPagerHolder?.dayPager?.let { pager ->
                    val selectedDay = calendarInfo!!.selectedDay
                    pager.adapter.notifyItemChanged(pager.selectedPosition)
                    pager.selectedPosition = selectedDay
                    pager.adapter.notifyItemChanged(pager.selectedPosition)
                    pager.refresh()
                }
            }
        }

        if (loadedFromDs) {
            loadDaysIfReady(force)
        }
        NodeFactory.onCalendarLoaded()
    }

    private fun loadDaysIfReady(force: Boolean) {
        // A forced load rebuilds the pager even while filters are still pending.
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
            // The first load builds the pager; later loads only notify the existing adapter.
            if (adapter == null) {
                initPager()
                return
            }
            adapter.onNavReady()
        }
    }
}
