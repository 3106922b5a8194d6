package o

import app.StandInServerRule
import com.prirero.android.DeviceNetwork
import com.prirero.android.ScreenWait
import com.prirero.android.eventlist.EventListScreens
import com.prirero.android.eventlist.EventListScreens.row
import com.samsara.beyond23.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Activation with a stored event's code, as the sync screen runs it when the event list opens that
 * event: the event opens even when its node can't be reached. (A row that opens its event online is
 * EventListScreenTest's.)
 */
@RunWith(RobolectricTestRunner::class)
class EventActivatorTest {

    @get:Rule
    val server = StandInServerRule()

    // Ada's summit and meetup stored (the meetup opened last); the summit's row tapped once the server is gone
    @Test
    fun aStoredEventOpensThroughTheSyncScreenWhenItsNodeCantBeReached() {
        val summit = EventListScreens.activated(server, "ev-summit", mapOf("code" to "ADA-SUMMIT"))
        val meetup = EventListScreens.activated(server, "ev-meetup", mapOf("code" to "MEETUP27-ADA", "event_legal_requirements_ids" to listOf("meetup-photo-consent")))
        runBlocking {
            ServiceLocator.eventRepository().insertEvent(summit)
            ServiceLocator.eventRepository().insertEvent(meetup)
            ServiceLocator.eventRepository().activate(meetup)
        }
        DeviceNetwork.online()
        val (controller, list) = EventListScreens.openFromHome()
        val activity = controller.get()
        val rows = list.binding.recyclerView
        ScreenWait.until { rows.row("Spring Summit 2027") != null }
        val visited = mutableListOf<Int>()
        activity.navController.addOnDestinationChangedListener { _, destination, _ -> visited.add(destination.id) }
        server.client.close()

        rows.row("Spring Summit 2027")!!.performClick()
        ScreenWait.until { visited.lastOrNull() == R.id.fragment_home }
        assertTrue(visited.toString(), visited.contains(R.id.fragment_sync))
        assertEquals("ev-summit", ServiceLocator.eventHolder().event.eid)
        controller.pause().stop().destroy()
    }
}
