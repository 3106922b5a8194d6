package com.prirero.android.utils.analytics.events

/** Sent when the agenda's filters screen closes: with the filters applied (as JSON) or without. */
class AgendaFiltersCloseEvent(listId: String, applyFilters: Boolean, filters: String?) :
    AgendaFiltersEvent(AGENDA_FILTERS_CLOSE_EVENT, listId, applyFilters, filters) {
    companion object {
        private const val AGENDA_FILTERS_CLOSE_EVENT = "agenda_filters_close_evt"
    }
}
