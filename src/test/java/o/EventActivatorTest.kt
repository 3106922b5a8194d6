package o

import app.StandInServerRule
import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Activation with a code, as the sync screen's view model starts it (not forced): a code whose
 * event is stored opens that event even when its node can't be reached. (A code activated online
 * is EventCodeTest's, through the screens.)
 */
@RunWith(RobolectricTestRunner::class)
class EventActivatorTest {

    @get:Rule
    val server = StandInServerRule()
    private val client get() = server.client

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
