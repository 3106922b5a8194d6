package com.prirero.android.utils.analytics.events

/** Sent when the agenda's filters screen is opened. */
class AgendaFiltersOpenEvent(listId: String) : AgendaFiltersEvent(AGENDA_FILTERS_OPEN_EVENT, listId) {
    companion object {
        private const val AGENDA_FILTERS_OPEN_EVENT = "agenda_filters_open_evt"
    }
}
