package com.prirero.android.eventlist

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.StandInServerRule
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.view.EventListFilterLayout
import com.samsara.beyond23.R
import kotlinx.coroutines.runBlocking
import o.ServiceLocator
import com.prirero.android.ScreenWait
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class EventListScreenTest {

    @get:Rule
    val server = StandInServerRule()

    private fun token(email: String, password: String) = server.client.obj(server.client.call("POST", "/account/signin",
        mapOf("email" to email, "password" to password)))["token"] as String

    /** Ada's two events stored (the summit opened last) with her account, invited to both, and Grace's account, invited to the summit. */
    private fun storeEventsAndAccount() {
        val meetup = EventListScreens.activated(server, "ev-meetup", mapOf("code" to "MEETUP27-ADA", "event_legal_requirements_ids" to listOf("meetup-photo-consent")))
        val summit = EventListScreens.activated(server, "ev-summit", mapOf("code" to "ADA-SUMMIT"))
        runBlocking {
            ServiceLocator.eventRepository().insertEvent(meetup)
            ServiceLocator.eventRepository().insertEvent(summit)
            ServiceLocator.eventRepository().saveAccount(DBAccount("ada@example.org", DBAccount.Type.Email, accountId = "acc-ada",
                token = token("ada@example.org", "Analytical-Engine-1843")))
            ServiceLocator.eventRepository().saveAccount(DBAccount("grace@example.org", DBAccount.Type.Email, accountId = "acc-grace",
                token = token("grace@example.org", "Compiler-A0-1952")))
        }
    }

    private fun PrireRoActivity.currentId(): Int? = navController.currentDestination?.id

    private fun PrireRoActivity.shown(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment


    private fun RecyclerView.titles(): List<String> {
        measure(0, 0); layout(0, 0, 1080, 4000)
        return (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(R.id.title)?.text?.toString() }
    }

    // The event list, opened from the event's home by the app's openEventsList link, shows each
    // stored event once, and the invitation to an event not stored in its group (Ada's invitations
    // to her stored events are not listed again); a tap on the stored event's row opens it through
    // the sync screen
    @Test
    fun storedEventsAndInvitationsAreListedAndARowOpensItsEvent() {
        storeEventsAndAccount()

        val controller = EventListScreens.launch()
        val activity = controller.get()
        ScreenWait.until { activity.currentId() == R.id.fragment_home }
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("prirero://openEventsList")))
        ScreenWait.until { activity.currentId() == R.id.fragment_event_list }
        assertEquals(EventListFragment::class.java, activity.shown()?.javaClass)
        val list = (activity.shown() as EventListFragment).binding.recyclerView
        val adapter = list.adapter!!
        // the invitations are in once the summit's row is joined by Grace's invitation to it
        ScreenWait.until { list.titles().count { it == "Spring Summit 2027" } >= 2 }
        assertEquals(3, (0 until adapter.itemCount).count { adapter.getItemViewType(it) == 2 })

        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.title)?.text == "Autumn Meetup" }
        val visited = mutableListOf<String?>()
        activity.navController.addOnDestinationChangedListener { _, destination, _ -> visited.add(destination.label?.toString()) }
        row.performClick()
        ScreenWait.until { ServiceLocator.eventHolder().event?.eid == "ev-meetup" && activity.currentId() == R.id.fragment_home }
        assertTrue(visited.toString(), visited.contains("fragment_sync") && visited.last() == "fragment_home")
    }

    // The filter bar opens with its All filter shown as the one in use
    @Test
    fun theFilterBarOpensWithAllSelected() {
        val summit = EventListScreens.activated(server, "ev-summit", mapOf("code" to "ADA-SUMMIT"))
        runBlocking { ServiceLocator.eventRepository().insertEvent(summit) }

        val (controller, list) = EventListScreens.openFromHome()
        assertTrue(list.binding.filterControls.findViewWithTag<View>(EventListFilterLayout.FilterType.ALL).isSelected)
        controller.pause().stop().destroy()
    }

    // A search typed faster than the search's interval filters the list by the text typed last:
    // "u" keeps both events, "ut" only the meetup
    @Test
    fun aSearchTypedQuicklyFiltersByTheLastText() {
        val meetup = EventListScreens.activated(server, "ev-meetup", mapOf("code" to "MEETUP27-ADA", "event_legal_requirements_ids" to listOf("meetup-photo-consent")))
        val summit = EventListScreens.activated(server, "ev-summit", mapOf("code" to "ADA-SUMMIT"))
        runBlocking {
            ServiceLocator.eventRepository().insertEvent(meetup)
            ServiceLocator.eventRepository().insertEvent(summit)
        }

        val (controller, screen) = EventListScreens.openFromHome()
        val list = screen.binding.recyclerView
        ScreenWait.until { list.titles().containsAll(listOf("Autumn Meetup", "Spring Summit 2027")) }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        screen.binding.searchText.setText("u")
        screen.binding.searchText.append("t")
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        val titles = list.titles()
        assertTrue(titles.toString(), titles.contains("Autumn Meetup") && !titles.contains("Spring Summit 2027"))
        controller.pause().stop().destroy()
    }
}
