package o

import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import shared.ConnectivityMonitor

/** The open event's blocked users, as the blocked user screen lifts a block. */
class BlockedUserRepository(
    val event: PrireRoEvent = ServiceLocator.repository().prireRoEvent,
    val connectivity: ConnectivityMonitor = ServiceLocator.connectivityMonitor(),
    val scope: CoroutineScope = ServiceLocator.applicationScope,
    private val dao: EventDao = ServiceLocator.eventDao(),
) {
    /** Takes [pid] off the users blocked in the event [eid]. */
    suspend fun unblock(eid: String, pid: String) {
        dao.saveIds(eid, dao.observeIds(eid).first() - pid)
    }
}
