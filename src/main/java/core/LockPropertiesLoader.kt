package core

import com.prirero.android.lock.data.LockProperties
import o.ServiceLocator

/** Loads the app-lock properties of the current event and hands them to a listener. */
object LockPropertiesLoader {

    fun interface Listener {
        /** [properties] is null when no event is current or the event sets no lock. */
        fun onLoaded(properties: LockProperties?)
    }

    /** The listener is called on the app's main scope once the current event is read. */
    @JvmStatic
    fun load(listener: Listener) {
        ServiceLocator.sessionManager().checkActiveEvent { event, _ ->
            listener.onLoaded(event?.eventLockProperties)
        }
    }
}
