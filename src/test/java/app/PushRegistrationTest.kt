package app

import com.prirero.android.ScreenWait
import com.prirero.android.domain.data.model.PrireRoEvent
import o.PdfToolbarButtons
import o.ServiceLocator
import o.registerForPushNotifications
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The device's push token is registered with the open event's node when the sync screen opens the event. */
@RunWith(RobolectricTestRunner::class)
class PushRegistrationTest {

    private val event = PrireRoEvent().apply { eid = "e1"; pid = "p1"; nodeUrl = "http://localhost:1" }
    private val key get() = PdfToolbarButtons.PushTokenStore.keyFor(event)
    // the registration's own store (made once, as the app's process makes it, with the first test's preferences)
    private val store get() = PushRegistration::class.java.getDeclaredField("taskStore")
        .apply { isAccessible = true }.get(PushRegistration) as PdfToolbarButtons.PushTokenStore
    private val tokens get() = store.pushPrefs
    private val waiting get() = store.retryPrefs
    private val versions get() = store.appVersionPrefs

    @Before
    fun openEvent() {
        ServiceLocator.eventHolder().event = event
        listOf(tokens, waiting, versions).forEach { it.edit().clear().commit() }
    }

    @After
    fun closeEvent() {
        ServiceLocator.eventHolder().event = null
    }

    @Test
    fun aRegistrationThatCantReachTheNodeWaitsForTheNextTry() {
        registerForPushNotifications()

        // the node's push address comes from a class lookup that answers null in this build
        ScreenWait.until { waiting.contains(key) }
        assertEquals("e1", waiting.getString(key, null))
        assertFalse(tokens.contains(key))
    }

    @Test
    fun aDeviceRegisteredForThisVersionIsNotRegisteredAgain() {
        tokens.edit().putString(key, "t-1").commit()
        versions.edit().putString(key, "2.18.0").commit()

        PushRegistration.refreshRegistration()

        // an event that isn't registered yet, refreshed after it, goes on to its registration
        // (which can't reach the node here and waits for the next try)
        val other = PrireRoEvent().apply { eid = "e2"; pid = "p1"; nodeUrl = "http://localhost:1" }
        ServiceLocator.eventHolder().event = other
        PushRegistration.refreshRegistration()
        ScreenWait.until { waiting.contains(PdfToolbarButtons.PushTokenStore.keyFor(other)) }

        assertFalse(waiting.contains(key))
        assertEquals("t-1", tokens.getString(key, null))
    }

    @Test
    fun leavingAnEventThatHasNoTokenOnlyDropsItsWaitingRegistration() {
        waiting.edit().putString(key, "e1").commit()

        PushRegistration.unregister(event)
        assertFalse(waiting.contains(key))
        assertTrue(tokens.all.isEmpty())
    }
}
