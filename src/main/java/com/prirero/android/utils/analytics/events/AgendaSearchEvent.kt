package com.prirero.android.utils.analytics.events

/** Sent when a search is run in the agenda, with the query and the selected filter options. */
class AgendaSearchEvent(listId: String, query: String, filters: String) :
    AgendaFiltersEvent(AGENDA_SEARCH_EVENT, listId, filters = filters, query = query) {
    companion object {
        private const val AGENDA_SEARCH_EVENT = "agenda_search_evt"
    }
}
