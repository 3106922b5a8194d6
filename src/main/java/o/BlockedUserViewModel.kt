package o

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import shared.ConnectivityMonitor

/**
 * The blocked user screen's state: the user it stands for (ARGS_AUTHOR_ID, as BlockUserFunction
 * hands it on) and the repository that unblocks them.
 */
class BlockedUserViewModel(
    val blockedUserId: String?,
    val repository: BlockedUserRepository = BlockedUserRepository(),
) : ViewModel() {

    class Factory(
        savedStateRegistryOwner: SavedStateRegistryOwner,
        defaultArgs: Bundle?
    ) : AbstractSavedStateViewModelFactory(savedStateRegistryOwner, defaultArgs) {
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            @Suppress("UNCHECKED_CAST")
            return BlockedUserViewModel(handle.get<String>(ARGS_AUTHOR_ID)) as T
        }
    }

    companion object {
        const val ARGS_AUTHOR_ID = "ARGS_AUTHOR_ID"
    }
}

/** The open event's blocked users, as the blocked user screen lifts a block. */
class BlockedUserRepository(
    val event: PrireRoEvent = ServiceLocator.repository().prireRoEvent,
    val connectivity: ConnectivityMonitor = ServiceLocator.connectivityMonitor(),
    val scope: CoroutineScope = ServiceLocator.applicationScope,
    private val dao: EventDao = ServiceLocator.currentSession(),
) {
    /** Takes [pid] off the users blocked in the event [eid]. */
    suspend fun unblock(eid: String, pid: String) {
        dao.saveIds(eid, dao.observeIds(eid).first() - pid)
    }
}
