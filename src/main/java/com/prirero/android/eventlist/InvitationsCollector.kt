/*
 * For each account list, fetches every account's invitations, drops those whose event is already
 * stored, and emits the remaining rows with all categories; an empty account list emits null.
 */
package com.prirero.android.eventlist

import androidx.room.withTransaction
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.data.EventListActionType
import com.prirero.android.eventlist.data.EventRowInfo
import com.prirero.android.models.InvitationResponse
import common.EventListAction
import common.EventRowMapper
import common.EventsResult
import kotlinx.coroutines.flow.FlowCollector

class InvitationsCollector(private val downstream: FlowCollector<EventsResult?>,
                           private val model: EventListViewModel) : FlowCollector<List<DBAccount>> {

    override suspend fun emit(value: List<DBAccount>) {
        if (value.isEmpty()) { downstream.emit(null); return }
        val count = value.count()
        val repository = model.eventRepository
        val events: List<PrireRoEvent> = repository.database.withTransaction { repository.getEvents() }
        // Stored events are read once per emission; an invitation counts as stored when its eid
        // and pid joined by a hyphen match an event's appEIDPID, so eid 12 and pid 3 match 12-3.
        val eventGuids = events.map { it.appEIDPID }
        val invitations = mutableListOf<EventRowInfo>()
        val categories = mutableListOf<InvitationResponse.Category>()
        // Accounts are fetched one after another; an account whose fetch returns null adds
        // nothing, but a result is still emitted, possibly with no rows.
        value.forEach { account ->
            model.fetchInvitations(account)
                    ?.also { dto ->
                        // A lone account with a lone invitation asks for that invitation to be installed
                        if (model.isInvitationsEnabled && count == 1 && dto.invitations.size == 1) model.actions.read(EventListAction(EventListActionType.INSTALL_INVITATION, dto.invitations.first().actcode.orEmpty()))
                        categories.addAll(dto.categories)
                        invitations.addAll(dto.invitations.filterNot { eventGuids.contains("${it.eid}-${it.pid}") }.map { EventRowMapper.fromInvitation(it) })
                    }
        }
        downstream.emit(EventsResult(invitations, categories))
    }
}
