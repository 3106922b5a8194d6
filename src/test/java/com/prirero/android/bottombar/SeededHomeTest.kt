package com.prirero.android.bottombar

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import app.StandInServerRule
import com.prirero.android.PrireRoActivity
import com.prirero.android.ScreenWait
import com.prirero.android.fragments.ListNavFragment
import com.prirero.android.fragments.SummitScreens
import com.prirero.android.fragments.texts
import com.prirero.android.offline.OfflineHomeFragment
import com.samsara.beyond23.R
import java.net.URLEncoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * An event of the stand-in server's seed data, opened through the sync screen as a stored active
 * event is: its home nav and its tab bar come from the navs that the sync fetches from its node.
 */
@RunWith(RobolectricTestRunner::class)
class SeededHomeTest {

    /**
     * The rule is declared before summit, so Kotlin initializes it first and SummitScreens is
     * built with a live server.
     */
    @get:Rule
    val server = StandInServerRule()

    private val summit = SummitScreens(server)

    private fun openSummit(): PrireRoActivity = summit.open()

    /**
     * The cast throws if no fragment carries the "bottom_navigation" tag, so it is only called
     * after openSummit().
     */
    private fun PrireRoActivity.bar(): BottomNavigationNavFragment =
        supportFragmentManager.findFragmentByTag("bottom_navigation") as BottomNavigationNavFragment

    @After
    fun close() = summit.close()

    /**
     * The safe calls and == true make this false, not an exception, while no screen or view is
     * shown yet.
     */
    private fun shows(text: String) = summit.shown()?.view?.texts()?.contains(text) == true

    @Test
    fun eachTabShowsItsOwnRows() {
        val activity = openSummit()
        val bar = activity.bar().bottomNavigationView
        // The menu is filled from the synced navs, so its size is awaited before its titles are
        // read in order.
        ScreenWait.until { bar.menu.size() == 4 }
        assertEquals(listOf("Home", "Agenda", "Participants", "Rooms"), (0 until bar.menu.size()).map { bar.menu.getItem(it).title.toString() })

        // the home body: a text block, and a feed post with its reply
        ScreenWait.until { shows("Welcome to the Spring Summit") && shows("See you in Hall A.") }
        // the agenda's first day (from the event's offline agenda: the device has no network here),
        // a participant's position, a room
        listOf(1 to "Engines that compute", 2 to "Rear Admiral", 3 to "Meeting room, first floor, 6 seats").forEach { (tab, row) ->
            bar.selectedItemId = bar.menu.getItem(tab).itemId
            // Each tab's row is awaited before the next tab is selected: index 1 must show
            // "Engines that compute", 2 "Rear Admiral" and 3 the room line.
            ScreenWait.until { shows(row) }
        }
    }

    @Test
    fun aTapOnAReplysAuthorRunsTheirProfileScript() {
        openSummit()
        ScreenWait.until { shows("Alan Turing") }
        // A depth-first search that returns the first TextView whose whole text equals the given
        // text, and null when no view matches.
        fun View.named(text: String): View? = when (this) {
            is TextView -> takeIf { it.text.toString() == text }
            is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).named(text) }
            else -> null
        }

        // The !! throws if the author's name is not found, so the test fails before the click.
        summit.shown()!!.requireView().named("Alan Turing")!!.performClick()

        // the reply's feed_profile opens a nav document through the app's local script
        ScreenWait.until { summit.shown() is ListNavFragment && shows("Rear Admiral") }
    }

    @Test
    fun aTabPresentedByALinkIsCheckedInTheBar() {
        val activity = openSummit()
        val bar = activity.bar().bottomNavigationView
        ScreenWait.until { bar.menu.size() == 4 }

        // _tab_id 3 names the fourth tab, which the three checks below expect to be shown,
        // selected and kept in the view model.
        summit.openLink("presentnav", "{\"nav_id\":\"nav-rooms\",\"_tab_id\":3}")

        ScreenWait.until { activity.navController.currentDestination?.id == R.id.fragment_bottom_3 }
        // The selected item id is compared with 3 directly, the same number as the tab position
        // that the link passed.
        ScreenWait.until { bar.selectedItemId == 3 }
        assertEquals(3, activity.bar().viewModel.selectedPosition)
    }

    @Test
    fun aTabsBadgeLoadsAgainWhenTheBroadcastThatItsDataSourceNamesComes() {
        val activity = openSummit()
        val bar = activity.bar().bottomNavigationView
        // The second tab's badge must read 2, and the first tab must have none.
        ScreenWait.until { bar.getBadge(2) != null }
        assertEquals(2, bar.getBadge(2)!!.number)
        assertEquals(null, bar.getBadge(1))
        // The badge is removed, so the wait below passes only when the broadcast's reload sets it
        // again.
        bar.removeBadge(2)

        // an in-app notification: the badge's data source names its broadcast among its reload triggers
        summit.controller!!.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("prirero://postnotification?" + URLEncoder.encode("{\"name\":\"attendees_changed\"}", "UTF-8"))))

        // The reload must give the same count of 2 as the first load.
        ScreenWait.until { bar.getBadge(2) != null }
        assertEquals(2, bar.getBadge(2)!!.number)
    }

    @Test
    fun withoutNetworkTheFirstTabOpensTheOfflineHomeWithTheTabsKeptForIt() {
        val activity = openSummit()
        val bar = activity.bar().bottomNavigationView
        ScreenWait.until { bar.menu.size() == 4 }
        // The fourth tab is selected first, so selecting item 0 later is a move from another tab.
        bar.selectedItemId = bar.menu.getItem(3).itemId
        ScreenWait.until { activity.navController.currentDestination?.id == R.id.fragment_bottom_3 }

        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The shadow's default network is made inactive before the first tab is chosen again.
        shadowOf(connectivity).setDefaultNetworkActive(false)
        bar.selectedItemId = bar.menu.getItem(0).itemId

        ScreenWait.until { activity.navController.currentDestination?.id == R.id.fragment_offline_home }
        val screen = summit.shown() as OfflineHomeFragment
        // The offline home is a ComposeView, and its texts are empty until composition has run, so
        // they are awaited before the exact list is checked.
        ScreenWait.until { (screen.view as? ComposeView)?.composeTexts()?.isNotEmpty() == true }
        assertEquals(listOf("You are offline", "You are offline. Some content may be out of date.", "Home", "Agenda", "Participants", "Rooms"),
            (screen.requireView() as ComposeView).composeTexts())
    }

    /**
     * The first child is cast to ViewRootForTest, and the texts are read from its unmerged
     * semantics tree, so they come in tree order and include each tab label.
     */
    private fun ComposeView.composeTexts(): List<String> {
        return (getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode.texts()
    }
}
