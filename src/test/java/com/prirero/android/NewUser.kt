package com.prirero.android

import host.NoGlHost
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import o.ServiceLocator
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/**
 * The app's event store is opened once for the whole test run (ServiceLocator keeps it), so events
 * that earlier tests stored are still there: a test of a new user first forgets them.
 */
object NewUser {

    @JvmStatic
    fun forgetStoredEvents() = runBlocking {
        val store = ServiceLocator.eventDao()
        store.observeEvents().first().forEach { store.deleteEvent(it.eid) }
        check(store.countEvents() == 0) { "stored events left" }
    }

    /** The app launched with no stored or open event, once its splash is left. */
    @JvmStatic
    fun launch(): ActivityController<PrireRoActivity> {
        forgetStoredEvents()
        ServiceLocator.eventHolder().setEvent(null)
        NoGlHost.apply()
        val controller = Robolectric.buildActivity(PrireRoActivity::class.java).setup()
        ScreenWait.pastSplash(controller.get())
        return controller
    }
}
