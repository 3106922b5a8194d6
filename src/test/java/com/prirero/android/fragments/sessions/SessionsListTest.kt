/*
 * Opens the seeded summit's sessions screen through openSummitSessions and checks the day pages of
 * its ViewPager. Each page is a SessionsListFragment whose ExpandableListView is backed by a
 * SessionsModelAdapter, with tracks as children under their master session. shownPage and firstDay
 * wait for the pager and its shown page before anything is read. The tests cover the layout, a tap
 * on a master session, a search sent by local broadcast and one typed into the toolbar's
 * SearchView, and an empty data source. The summit is closed after each test.
 */
package com.prirero.android.fragments.sessions

import android.content.Intent
import android.view.View
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import app.StandInServerRule
import com.prirero.android.ScreenWait
import com.prirero.android.adapters.listviews.SessionsModelAdapter
import com.prirero.android.fragments.SessionsListFragment
import com.prirero.android.fragments.SessionsNavFragment
import com.prirero.android.fragments.SummitScreens
import com.samsara.beyond23.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The seeded summit's sessions list (nav doc nav-sessions, a sessionslist_nav doc), opened by a
 * prirero://opennav link on the running activity once the event is open.
 */
@RunWith(RobolectricTestRunner::class)
class SessionsListTest {

    @get:Rule
    val server = StandInServerRule()

    private val summit = SummitScreens(server)

    private fun openSummitSessions(): SessionsNavFragment {
        summit.open()
        return summit.openNav("nav-sessions", SessionsNavFragment::class.java)
    }

    private fun SessionsNavFragment.pager(): ViewPager = requireView().findViewById<ViewPager>(R.id.sessions_pager)!!

    /**
     * The child fragment manager can hold more than one day page. The one returned is the first
     * whose view sits in the pager and which is resumed; first() throws if there is none.
     */
    private fun SessionsNavFragment.shownPage(): SessionsListFragment {
        val pager = pager()
        // This waits before filtering, so first() does not run before any page has a view.
        ScreenWait.until { childFragmentManager.fragments.any { it is SessionsListFragment && it.view != null } }
        return childFragmentManager.fragments.filterIsInstance<SessionsListFragment>()
            .first { it.requireView().parent != null && pager.indexOfChild(it.requireView()) >= 0 && it.isResumed }
    }

    @After
    fun close() = summit.close()

    private fun firstDay(screen: SessionsNavFragment): ExpandableListView {
        val pager = screen.pager()
        // The seeded summit has two days, so two pages mean the days have loaded; the list
        // returned belongs to the page now shown.
        ScreenWait.until { pager.adapter != null && pager.adapter!!.count == 2 }
        return screen.shownPage().requireView().findViewById<ExpandableListView>(R.id.list)!!
    }

    private fun ExpandableListView.groupTitles(): List<String> {
        val sessions = expandableListAdapter as SessionsModelAdapter
        // Only group titles are collected, so tracks under a master session are not in this list.
        return (0 until sessions.groupCount).map { sessions.getGroup(it).title }
    }

    @Test
    fun theSessionsListShowsTheSessionsOneDayAPageWithTracksUnderTheirMasterSession() {
        val screen = openSummitSessions()

        val pager = screen.pager()
        ScreenWait.until { pager.adapter != null && pager.adapter!!.count == 2 }
        // One page per day, titled with the weekday and the day of the month.
        assertEquals(listOf("Thu 1", "Fri 2"), (0 until 2).map { pager.adapter!!.getPageTitle(it).toString() })

        val list: ExpandableListView = screen.shownPage().requireView().findViewById<ExpandableListView>(R.id.list)!!
        val sessions = list.expandableListAdapter as SessionsModelAdapter
        // the first day: two sessions, then the workshops (a master session) with its two tracks
        assertEquals(listOf("Opening keynote", "Engines that compute", "Workshops"),
            (0 until sessions.groupCount).map { sessions.getGroup(it).title })
        assertEquals(listOf("Looms and punched cards", "Breaking ciphers"),
            (0 until sessions.getChildrenCount(2)).map { sessions.getChild(2, it).title })
        // The master session's group opens expanded when the screen opens.
        assertEquals(true, list.isGroupExpanded(2))
    }

    @Test
    fun aTapOnAMasterSessionFoldsItsTracksAndRunsNoEvent() {
        val screen = openSummitSessions()
        val list = firstDay(screen)
        // The destination is kept from before the tap, to show that the tap leads nowhere.
        val destination = screen.findNavController().currentDestination?.id

        // Flat position 2 is the Workshops group's row, because the two sessions before it have no
        // child rows.
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2))
        ShadowLooper.idleMainLooper()

        // the master session's row is no link: it only opens and closes its tracks
        assertFalse(list.isGroupExpanded(2))
        assertEquals(destination, screen.findNavController().currentDestination?.id)
    }

    @Test
    fun aSearchKeepsTheMatchingSessionsAndTheMasterSessionOfAMatchingTrack() {
        val screen = openSummitSessions()
        val list = firstDay(screen)

        // The upper-case "CIPHERS" still finds "Breaking ciphers", so the search does not depend
        // on case.
        LocalBroadcastManager.getInstance(screen.requireContext())
            .sendBroadcast(Intent(SessionsListFragment.SEARCH_RECEIVER).putExtra("search", "CIPHERS"))
        // the list searches half a second after the last search text
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        // The master session stays because one of its tracks matches; the two sessions that do not
        // match are gone.
        ScreenWait.until { list.groupTitles() == listOf("Workshops") }

        val sessions = list.expandableListAdapter as SessionsModelAdapter
        // Only the matching track is kept under the master session, which is now group 0.
        assertEquals(listOf("Breaking ciphers"), (0 until sessions.getChildrenCount(0)).map { sessions.getChild(0, it).title })

        // "keynote" is found, although the last result held only Workshops, so a new search
        // filters the full list again rather than the last result.
        LocalBroadcastManager.getInstance(screen.requireContext())
            .sendBroadcast(Intent(SessionsListFragment.SEARCH_RECEIVER).putExtra("search", "keynote"))
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        ScreenWait.until { list.groupTitles() == listOf("Opening keynote") }
    }

    @Test
    fun theToolbarsSearchFieldSearchesTheSessions() {
        val screen = openSummitSessions()
        val list = firstDay(screen)

        val search = screen.toolbar!!.menu.findItem(R.id.menu_search)!!
        assertTrue(search.isVisible)
        // The action view has to be expanded before its SearchView takes a query; true submits it.
        search.expandActionView()
        (search.actionView as SearchView).setQuery("keynote", true)
        // Idling 600 ms passes the list's half-second search delay.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)

        ScreenWait.until { list.groupTitles() == listOf("Opening keynote") }
    }

    @Test
    fun aSessionsListWithNoSessionsSaysSo() {
        // The nav doc's data source is swapped for an empty enum source before the screen opens,
        // so the screen loads nothing. The LinkedHashMap copy keeps the doc's other keys.
        val state = server.client.server.state()
        val doc = LinkedHashMap(state.doc("ev-summit", "nav-sessions"))
        doc["ds"] = mapOf("type" to "enum", "source" to emptyList<Any>())
        state.saveDoc("ev-summit", "nav-sessions", doc)
        val screen = openSummitSessions()

        val title = screen.requireView().findViewById<TextView>(R.id.no_data_title)!!
        // The wait needs the title to be visible and to have text, since a visible but empty title
        // would not tell the user anything.
        ScreenWait.until { title.visibility == View.VISIBLE && title.text.isNotEmpty() }
    }
}
