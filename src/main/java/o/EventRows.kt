package o

import app.EventListAdapter
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.data.EventRowInfo
import com.prirero.android.models.InvitationResponse

/**
 * What the event list shows: the stored events (each with whether it is the open one) and the
 * invitations loaded for each stored account (null where they could not be loaded).
 */
data class EventRows(
    val events: List<Pair<PrireRoEvent, Boolean>>,
    val invitations: List<Pair<DBAccount, InvitationResponse?>>
) {
    /** A row for each stored event, then one for each invitation to an event that is not stored yet. */
    val rows: List<EventRowInfo>
        get() {
            val installed = events.map { it.first.appEIDPID }.toSet()
            return events.mapNotNull { EventListAdapter.fromEvent(it.first) } +
                invitations.flatMap { it.second?.invitations.orEmpty() }
                    .filterNot { installed.contains("${it.eid}-${it.pid}") }
                    .map { EventListAdapter.fromInvitation(it) }
        }

    /** The categories that the accounts' invitations are sorted into. */
    val options: List<InvitationResponse.Category>
        get() = invitations.flatMap { it.second?.categories.orEmpty() }
}
