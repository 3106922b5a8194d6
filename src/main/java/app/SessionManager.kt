/*
 * Wraps an event data source so callers can read the current event, load one by ids, or save an
 * account, with each data call run in a coroutine launched on the given scope and results handed
 * to callbacks. It also keeps listener lists keyed by event. Subscribing to the event already held
 * by the service locator fires the listener at once instead of storing it.
 */
package app

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.patched.ArrayMap
import o.DeviceIdProvider
import o.EventDao
import o.ServiceLocator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SessionManager private constructor(val source: EventDao, val scope: CoroutineScope, dispatcher: CoroutineDispatcher) {
    val listeners: MutableMap<PrireRoEvent, MutableList<EventActiveListener>> = ArrayMap()

    constructor(source: EventDao) : this(source, ServiceLocator.applicationScope, Dispatchers.Main)

    // Passes the active event on together with whether the repository's count is non-zero.
    fun checkActiveEvent(callback: (PrireRoEvent?, Boolean) -> Unit) {
        scope.launch {
            val event = source.getCurrentEvent()
            callback(event, source.countEvents() != 0)
        }
    }

    fun loadEvent(eid: String, pid: String, callback: (PrireRoEvent?) -> Unit) {
        scope.launch { callback(source.findEvent(eid, pid)) }
    }

    suspend fun hasEvent(eid: String?, pid: String?): Boolean {
        val event: PrireRoEvent? = source.getCurrentEvent()
        // A null current event gives false; otherwise both ids must equal the event's own.
        return event != null && event.eid == eid && event.pid == pid
    }

    fun launchCheck(eid: String, pid: String, check: () -> Unit) {
        scope.launch {
            // Builds an email-type account from the given ids and the device's identifier, leaving
            // the other fields null.
            val account = DBAccount(eid, DBAccount.Type.Email, DeviceIdProvider.getUdid(), null, null, null, null, null, pid)
            source.saveAccount(account)
            // Runs only after saveAccount returns within the same coroutine.
            check()
        }
    }

    fun subscribe(event: PrireRoEvent, listener: EventActiveListener) {
        // An event that is already active is reported right away instead of being queued.
        if (ServiceLocator.eventHolder().isEventInitialized && event == ServiceLocator.eventHolder().event) {
            listener.onEventActive(ServiceLocator.eventHolder().event)
            return
        }
        // The first listener for an event creates and stores a new list, and later ones append to
        // it; duplicate listeners are not filtered.
        val list = if (listeners.containsKey(event)) {
            listeners[event]
        } else {
            ArrayList<EventActiveListener>().also { listeners[event] = it }
        }
        list?.add(listener)
    }

    interface EventActiveListener {
        fun onEventActive(event: PrireRoEvent)
    }

}
