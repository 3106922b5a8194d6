package app

import android.os.Looper
import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.runBlocking
import o.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SessionManagerTest {

    // An event stored in the app's event store comes back from the session layer as the current one
    @Test
    fun aStoredEventIsTheCurrentEvent() {
        val sessions = ServiceLocator.sessionManager()
        val event = PrireRoEvent().apply { eid = "e1"; pid = "p1"; nodeUrl = "https://node.example.org" }
        runBlocking { sessions.source.insertEvent(event) }

        var current: PrireRoEvent? = null
        var stored = false
        var answered = false
        sessions.checkActiveEvent { e, any -> current = e; stored = any; answered = true }
        val until = System.currentTimeMillis() + 10_000
        while (!answered && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertTrue(stored)
        assertEquals(listOf("e1", "p1", "https://node.example.org"), listOf(current?.eid, current?.pid, current?.nodeUrl))
    }
}
