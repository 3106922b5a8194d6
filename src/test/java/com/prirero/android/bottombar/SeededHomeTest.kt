package com.prirero.android.bottombar

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.StandInServerRule
import com.prirero.android.PrireRoActivity
import com.prirero.android.ScreenWait
import com.prirero.android.fragments.BlankFragment
import com.prirero.android.fragments.ListNavFragment
import com.prirero.android.fragments.SummitScreens
import com.prirero.android.fragments.texts
import com.samsara.beyond23.R
import java.net.URLEncoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * An event of the stand-in server's seed data, opened through the sync screen as a stored active
 * event is: its home nav and its tab bar come from the navs that the sync fetches from its node.
 */
@RunWith(RobolectricTestRunner::class)
class SeededHomeTest {

    @get:Rule
    val server = StandInServerRule()

    private val summit = SummitScreens(server)

    private fun openSummit(): PrireRoActivity = summit.open()

    private fun PrireRoActivity.bar(): BottomNavigationNavFragment =
        supportFragmentManager.findFragmentByTag("bottom_navigation") as BottomNavigationNavFragment

    @After
    fun close() = summit.close()

    @Test
    fun theSeededEventOpensOnItsHomeScreenWithItsTabs() {
        val activity = openSummit()

        ScreenWait.until { summit.shown() != null }
        assertNotEquals(BlankFragment::class.java, summit.shown()!!.javaClass)
        val menu = activity.bar().bottomNavigationView.menu
        ScreenWait.until { menu.size() == 4 }
        assertEquals(listOf("Home", "Agenda", "Participants", "Rooms"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
    }

    private fun shows(text: String) = summit.shown()?.view?.texts()?.contains(text) == true

    @Test
    fun eachTabShowsItsOwnRows() {
        val activity = openSummit()
        val bar = activity.bar().bottomNavigationView
        ScreenWait.until { bar.menu.size() == 4 }

        // the home body: a text block, and a feed post with its reply
        ScreenWait.until { shows("Welcome to the Spring Summit") && shows("See you in Hall A.") }
        // the agenda's first day (from the event's offline agenda: the device has no network here),
        // a participant's position, a room
        listOf(1 to "Engines that compute", 2 to "Rear Admiral", 3 to "Meeting room, first floor, 6 seats").forEach { (tab, row) ->
            bar.selectedItemId = bar.menu.getItem(tab).itemId
            ScreenWait.until { shows(row) }
        }
    }

    @Test
    fun aTapOnAReplysAuthorRunsTheirProfileScript() {
        openSummit()
        ScreenWait.until { shows("Alan Turing") }
        fun View.named(text: String): View? = when (this) {
            is TextView -> takeIf { it.text.toString() == text }
            is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).named(text) }
            else -> null
        }

        summit.shown()!!.requireView().named("Alan Turing")!!.performClick()

        // the reply's feed_profile opens a nav document through the app's local script
        ScreenWait.until { summit.shown() is ListNavFragment && shows("Rear Admiral") }
    }

    @Test
    fun aTabPresentedByALinkIsCheckedInTheBar() {
        val activity = openSummit()
        val bar = activity.bar().bottomNavigationView
        ScreenWait.until { bar.menu.size() == 4 }

        summit.openLink("presentnav", "{\"nav_id\":\"nav-rooms\",\"_tab_id\":3}")

        ScreenWait.until { activity.navController.currentDestination?.id == R.id.fragment_bottom_3 }
        ScreenWait.until { bar.selectedItemId == 3 }
        assertEquals(3, activity.bar().viewModel.selectedPosition)
    }

    @Test
    fun aTabsBadgeShowsTheCountThatItsDataSourceGives() {
        val activity = openSummit()

        val bar = activity.bar().bottomNavigationView
        ScreenWait.until { bar.getBadge(2) != null }
        assertEquals(2, bar.getBadge(2)!!.number)
        assertEquals(null, bar.getBadge(1))
    }

    @Test
    fun aTabsBadgeLoadsAgainWhenTheBroadcastThatItsDataSourceNamesComes() {
        val activity = openSummit()
        val bar = activity.bar().bottomNavigationView
        ScreenWait.until { bar.getBadge(2) != null }
        bar.removeBadge(2)

        // an in-app notification: the badge's data source names its broadcast among its reload triggers
        summit.controller!!.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("prirero://postnotification?" + URLEncoder.encode("{\"name\":\"attendees_changed\"}", "UTF-8"))))

        ScreenWait.until { bar.getBadge(2) != null }
        assertEquals(2, bar.getBadge(2)!!.number)
    }
}
