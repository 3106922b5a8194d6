package shared

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Carries [TabRequest]s from the app's screens and functions to the bottom bar. */
class TabRequestBus {
    private val flow = MutableSharedFlow<TabRequest>(extraBufferCapacity = 8)

    val requests: SharedFlow<TabRequest>
        get() = flow

    fun request(request: TabRequest) {
        flow.tryEmit(request)
    }
}
