/*
 * Wraps a flow of account lists so each collection passes every list through InvitationsCollector,
 * emitting invitation results or null for no accounts.
 */
package com.prirero.android.eventlist

import com.prirero.android.domain.db.dto.DBAccount
import common.EventsResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InvitationsFlow(private val source: Flow<List<DBAccount>>,
                      private val model: EventListViewModel) : Flow<EventsResult?> {

    override suspend fun collect(collector: FlowCollector<EventsResult?>) = source.collect(InvitationsCollector(collector, model))
}
