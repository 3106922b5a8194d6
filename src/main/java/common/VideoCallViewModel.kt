package common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import o.CallSession
import o.ServiceLocator
import o.SessionManager
import o.leaveCall

/** The video call's actions, run on the app's call. */
class VideoCallViewModel(
    private val session: CallSession = CallSessionHolder.current(),
    private val scope: CoroutineScope = ServiceLocator.applicationScope,
    coordinator: SessionManager = ServiceLocator.videoCallCoordinator(),
) {
    /** What the call's signals ask of the call's screen (VideoCallStateCollector acts on them). */
    class Event

    /** The session's signals, as the call's screen takes them. */
    val events: Flow<Event> = coordinator.sharedEventsFlow.map {
        when (it) {
            SessionManager.ForceMute -> MUTED
            SessionManager.Kickout -> KICKED_OUT
            SessionManager.AskUnmute -> UNMUTE
        }
    }

    /** Leaves the call: tears down its session and tells the server (leaveCall). */
    fun hangUp() {
        scope.launch { session.leaveCall() }
    }

    companion object {
        @JvmField val UNMUTE = Event()
        @JvmField val KICKED_OUT = Event()
        @JvmField val MUTED = Event()
    }
}
