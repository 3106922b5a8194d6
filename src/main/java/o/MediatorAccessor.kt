/*
 * Extends MediatorConnection with a suspending initialize returning RemoteMediator's
 * InitializeAction, and an observable StateFlow of AnchorSet.
 */
package o

import androidx.paging.RemoteMediator
import kotlinx.coroutines.flow.StateFlow

interface MediatorAccessor<Key : Any, Value : Any> : MediatorConnection<Key, Value> {
    suspend fun initialize(): RemoteMediator.InitializeAction

    val state: StateFlow<AnchorSet>
}
