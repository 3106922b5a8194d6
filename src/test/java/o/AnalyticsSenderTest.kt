/*
 * Sets an open event through the shared event holder, tracks analytics events with a new sender,
 * and checks what track returns and what ends up in the offline store or the log. The node URL's
 * host is under the reserved .invalid domain, so it never resolves and sending fails. Delivery
 * happens off the test thread, so the tests poll with a ten-second deadline.
 */
package o

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** The app's own analytics events: sent for the open event's session, kept when its node can't be found. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsSenderTest {

    @After
    fun closeEvent() {
        // The second test's first track expects no open event, so a test must not leave one
        // behind.
        ServiceLocator.eventHolder().event = null
    }

    /**
     * Builds the event and makes it the open one. A null token leaves it without a session.
     */
    private fun openEvent(token: String?) = PrireRoEvent().apply {
        eid = "ev-analytics"
        pid = "p-1"
        nodeUrl = "http://node.invalid/analytics/"
        sessionToken = token
    }.also { ServiceLocator.eventHolder().event = it }

    @Test
    fun anEventForANodeThatCannotBeFoundIsKeptForLater() {
        val event = openEvent("tok-1")
        val sender = ServiceLocator.createAnalyticsSender()

        // true means the event was accepted, not delivered. A jitter of 0 adds no delay before the
        // send.
        assertTrue(sender.track(PrireRoAnalyticsEvent("nav_open", "doc-1", "nav", jitter = 0L)))

        val store = ServiceLocator.offlineEventStore()
        val deadline = System.currentTimeMillis() + 10_000
        // The failed send stores the event in the background, so the store is polled every 20 ms
        // until it holds an event or time runs out.
        while (store.loadEvents(event.appEIDPID).isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        val kept = store.loadEvents(event.appEIDPID)
        assertEquals(1, kept.size)
        assertEquals("doc-1", kept[0]["document_id"])
        // Kept events are marked as offline ones.
        assertEquals(true, kept[0]["offline_event"])

        // Once the event's entries are marked as uploaded, loading them gives nothing.
        store.markUploaded(event.appEIDPID)
        assertTrue(store.loadEvents(event.appEIDPID).isEmpty())
    }

    @Test
    fun nothingIsSentWithoutAnOpenEventASessionOrForOtherEvents() {
        val sender = ServiceLocator.createAnalyticsSender()
        val event = PrireRoAnalyticsEvent("nav_open", "doc-1", "nav", jitter = 0L)

        assertFalse(sender.track(event))
        openEvent(null)
        assertFalse(sender.track(event))
        openEvent("tok-1")
        // A plain Event is refused even with a session open.
        assertFalse(sender.track(Event("crash", null)))
        assertFalse(sender.track(PrireRoAnalyticsEvent("nav_open", "doc-1", "nav", jitter = 0L, doNotTrack = true)))
    }

    @Test
    fun anEventWhoseEventClosesDuringItsDelayIsDroppedAndLoggedInsideTheAppScope() {
        openEvent("tok-1")
        val uncaught = mutableListOf<Throwable>()
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(uncaught) { uncaught += e } }
        try {
            // The 300 ms jitter leaves time to close the event before the send runs.
            assertTrue(ServiceLocator.createAnalyticsSender().track(PrireRoAnalyticsEvent("nav_open", "doc-1", "nav", jitter = 300L)))
            ServiceLocator.eventHolder().event = null

            val deadline = System.currentTimeMillis() + 10_000
            // The drop counts as seen once the log holds an UninitializedPropertyAccessException
            // or any exception reaches the default handler.
            fun dropped() = ShadowLog.getLogs().any { it.throwable is UninitializedPropertyAccessException } ||
                synchronized(uncaught) { uncaught.isNotEmpty() }
            while (!dropped() && System.currentTimeMillis() < deadline) Thread.sleep(20)
            // Nothing reaches the default handler, so the failure is caught and logged inside the
            // app.
            assertEquals(emptyList<Throwable>(), synchronized(uncaught) { uncaught.toList() })
            assertTrue(ShadowLog.getLogs().any { it.throwable is UninitializedPropertyAccessException })
        } finally {
            // The previous handler is restored even when an assert fails, so other tests run with
            // the usual handler.
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
    }
}
