package common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import o.CallSession
import o.ServiceLocator
import o.scopedStoreAction

/** The video call's actions, run on the app's call. */
class VideoCallViewModel(
    private val session: CallSession = CallSessionHolder.current(),
    private val scope: CoroutineScope = ServiceLocator.applicationScope,
) {
    /** Leaves the call: tears down its session and tells the server (scopedStoreAction). */
    fun hangUp() {
        scope.launch { session.scopedStoreAction() }
    }
}
