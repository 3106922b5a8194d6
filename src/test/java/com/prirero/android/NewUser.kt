package com.prirero.android

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import o.ServiceLocator

/**
 * The app's event store is opened once for the whole test run (ServiceLocator keeps it), so events
 * that earlier tests stored are still there: a test of a new user first forgets them.
 */
object NewUser {

    @JvmStatic
    fun forgetStoredEvents() = runBlocking {
        val store = ServiceLocator.currentSession()
        store.observeEvents().first().forEach { store.deleteEvent(it.eid) }
        check(store.countEvents() == 0) { "stored events left" }
    }
}
