package app

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** The running app as its screens see it: its events, and the lifecycle of its process. */
object AppSession {

    /** The app's events; a screen collects them while its view lives. */
    val eventBus = EventBus()

    /** The lifecycle of the app's process (started while one of its screens is visible). */
    val lifecycle: Lifecycle
        get() = ProcessLifecycleOwner.get().lifecycle

    class EventBus {
        private val flow = MutableSharedFlow<AppEvent>(extraBufferCapacity = 1)

        val events: SharedFlow<AppEvent> = flow.asSharedFlow()

        fun post(event: AppEvent) {
            flow.tryEmit(event)
        }
    }
}
