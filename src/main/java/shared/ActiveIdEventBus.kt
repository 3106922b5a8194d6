/*
 * Publishes active-id events on a shared flow that collectors read through events. Each emit
 * overload launches a coroutine in the given scope, so the call returns at once, and an event
 * reaches only collectors subscribed when it is emitted.
 */
package shared

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class ActiveIdEventBus(val scope: CoroutineScope) {

    private val _events = MutableSharedFlow<ActiveIdEvent>()
    val events = _events.asSharedFlow()

    fun emit(activeId: String) {
        scope.launch {
            _events.emit(ActiveIdEvent.Read(true, activeId))
        }
    }

    /**
     * Sends a Remote event carrying the flag, while the String overload always sends a Read event
     * with true.
     */
    fun emit(setActiveId: Boolean) {
        scope.launch {
            _events.emit(ActiveIdEvent.Remote(setActiveId))
        }
    }

}
