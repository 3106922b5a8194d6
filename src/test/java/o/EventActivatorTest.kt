package o

import app.StandInServerRule
import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Activation with a code against the stand-in server, as the sync screen's view model starts it. */
@RunWith(RobolectricTestRunner::class)
class EventActivatorTest {

    @get:Rule
    val server = StandInServerRule()
    private val client get() = server.client

    @Test
    fun aPersonalCodeActivatesStoresAndOpensItsEvent() = runBlocking {
        var activated: PrireRoEvent? = null
        EventActivator().activate("ADA-SUMMIT", null, null, forceReload = true, silent = false,
            onError = { error, _ -> throw AssertionError(error) },
            onSuccess = { activated = it })

        val event = activated!!
        assertEquals("ADA-SUMMIT", event.actCode)
        assertTrue(event.pid.isNotEmpty())
        assertTrue(ServiceLocator.currentSession().getEvents().any { it.eid == event.eid })
        assertEquals(event, ServiceLocator.eventHolder().event)
        assertTrue(ServiceLocator.eventRepository().hasActiveEvent)
    }

    @Test
    fun anUnknownCodeReportsTheServersStatusAndStoresNothing() = runBlocking {
        var status: Int? = null
        var error: Throwable? = null
        val before = ServiceLocator.currentSession().getEvents().size
        EventActivator().activate("NO-SUCH-CODE", null, null, forceReload = true, silent = false,
            onError = { e, code -> error = e; status = code },
            onSuccess = { throw AssertionError("activated $it") })

        assertNotNull(error)
        assertEquals(404, status)
        assertEquals(before, ServiceLocator.currentSession().getEvents().size)
    }

    @Test
    fun aStoredEventIsReopenedWhenItsNodeCantBeReached() = runBlocking {
        val stored = PrireRoEvent().apply { eid = "ev-stored"; pid = "p9"; actCode = "STORED-CODE" }
        ServiceLocator.currentSession().insertEvent(stored)
        client.close()

        var opened: PrireRoEvent? = null
        EventActivator().activate("STORED-CODE", null, null, forceReload = false, silent = false,
            onError = { e, _ -> throw AssertionError(e) },
            onSuccess = { opened = it })

        assertEquals("ev-stored", opened?.eid)
        assertEquals("ev-stored", ServiceLocator.eventHolder().event.eid)
    }
}
