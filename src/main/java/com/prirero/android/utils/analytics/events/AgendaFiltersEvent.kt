/*
 * Builds an analytics event for agenda filter actions. At construction it attaches an
 * AgendaFilterProperty keyed by the list id, and copies the optional applied flag, filters and
 * query onto it only when they are non-null.
 */
package com.prirero.android.utils.analytics.events

import shared.AgendaFilterProperty

open class AgendaFiltersEvent(
        agendaFilterEventName: String,
        private val listId: String,
        private val hasBeenApplied: Boolean? = null,
        private val filters: String? = null,
        private val query: String? = null)
    : Event(agendaFilterEventName), AnalyticEvent {

    init {
        initProperty()
    }

    private fun initProperty() {
        val data = AgendaFilterProperty(listId)
        super.setProperty(data)
        hasBeenApplied?.let { data.hasBeenApplied = hasBeenApplied }
        filters?.let { data.setFilters(filters) }
        query?.let { data.setQuery(query) }
    }

}
