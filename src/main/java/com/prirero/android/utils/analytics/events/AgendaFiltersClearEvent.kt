package com.prirero.android.utils.analytics.events

/** Sent when every filter of the agenda's filters screen is cleared. */
class AgendaFiltersClearEvent(listId: String) : AgendaFiltersEvent(AGENDA_FILTERS_CLEAR_EVENT, listId) {
    companion object {
        private const val AGENDA_FILTERS_CLEAR_EVENT = "agenda_filters_clear_evt"
    }
}
