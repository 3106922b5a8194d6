package com.prirero.android.fragments.agenda

import com.prirero.android.models.navdoc.AgendaNavDoc

/**
 * What the agenda's day pages ask of the screen that holds them (AgendaNavFragment): its nav doc,
 * the days, the current search and filters, and the first page of each day's query.
 */
interface AgendaProvider {
    // when the search or the filters last changed
    val lastNarrowingTimestamp: Long

    // the number of days that have a page (the enabled ones)
    val numberOfDays: Int

    // for each page, the index of its day in the calendar
    fun getCalendarIndices(): ArrayList<Int>

    fun getEmptyStateData(): AgendaNavDoc.EmptyStateData

    fun getSimpleDayInfo(position: Int): String

    fun getFilters(): List<Map<String, Any>>?

    fun getAgendaNavDoc(): AgendaNavDoc

    fun getSearchText(): String?

    fun getFirstPage(position: Int): Map<String, Any>
}
