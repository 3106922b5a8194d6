package com.prirero.android.attendancescanner

import android.widget.ExpandableListView
import androidx.lifecycle.ViewModelProvider
import app.StandInServerRule
import com.prirero.android.ScreenWait
import com.prirero.android.attendancescanner.ui.CheckInButtonType
import com.prirero.android.attendancescanner.ui.CheckInStatus
import com.prirero.android.attendancescanner.ui.DeniedReason
import com.prirero.android.attendancescanner.ui.PaxListTab
import com.prirero.android.attendancescanner.ui.SessionCheckInUiState
import com.prirero.android.attendancescanner.ui.SessionCheckInViewModel
import com.prirero.android.attendancescanner.ui.container.SessionCheckInFragment
import com.prirero.android.fragments.SessionsListFragment
import com.prirero.android.fragments.SessionsNavFragment
import com.prirero.android.fragments.SummitScreens
import com.samsara.beyond23.R
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Session check-in, reached as a user reaches it: a tap on a session row of the seeded summit's
 * sessions list (nav-sessions, whose rows run showsessionattendance) opens the check-in screen of
 * that session, whose participants and check-in state come from the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class SessionCheckInTest {

    @get:Rule
    val server = StandInServerRule()

    private val summit = SummitScreens(server)

    @After
    fun close() = summit.close()

    /** Opens the summit's sessions list and taps the first day's row [row] (0: the keynote, 1: the engines session); the check-in screen's view model once the session is synced. */
    private fun openCheckIn(row: Int): SessionCheckInViewModel {
        summit.open()
        val opened = System.currentTimeMillis()
        val sessions = summit.openNav("nav-sessions", SessionsNavFragment::class.java)
        ScreenWait.until { sessions.childFragmentManager.fragments.any { it is SessionsListFragment && it.isResumed && it.view != null } }
        val page = sessions.childFragmentManager.fragments.filterIsInstance<SessionsListFragment>().first { it.isResumed }
        val list = page.requireView().findViewById<ExpandableListView>(R.id.list)!!
        ScreenWait.until { list.expandableListAdapter != null && list.expandableListAdapter.groupCount > row }
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row))
        ScreenWait.until { summit.shown() is SessionCheckInFragment && summit.shown()!!.view != null }
        val screen = summit.shown() as SessionCheckInFragment
        val viewModel = ViewModelProvider(screen.viewModelStore, SessionCheckInViewModel.Factory(screen, screen.arguments))
            .get(SessionCheckInViewModel::class.java)
        // the app keeps the sessions it synced while it runs: the screen has synced this one once it
        // has synced the participants (the session comes right after them) and its count is the server's
        val atTheServer = (checkedInAtTheServer(listOf("s-keynote", "s-engines")[row]) as List<*>).size
        ScreenWait.until {
            ServiceLocator.eventRepository().currentEvent.lastParticipantsSync >= opened &&
                !viewModel.state().isLoading && viewModel.state().participants.size == 3 &&
                viewModel.state().dashboardTabState?.checkedIn == atTheServer
        }
        val settled = System.currentTimeMillis() + 300
        ScreenWait.until { System.currentTimeMillis() > settled }
        return viewModel
    }

    private fun SessionCheckInViewModel.state(): SessionCheckInUiState = screenState.value

    private fun SessionCheckInUiState.listed(tab: Class<out PaxListTab>): List<String>? =
        dashboardTabState?.paxListTabs?.firstOrNull { tab.isInstance(it) }?.paxList?.map { it.pid }

    private fun checkedInAtTheServer(session: String): Any? = server.client.obj(
        server.client.call("GET", "/eid/ev-summit/attendance/sessions/$session"))["checked_in"]

    @Test
    fun aSessionRowOpensTheCheckInScreenWithTheSessionsParticipants() {
        val state = openCheckIn(0).state()

        assertEquals("Opening keynote", state.title)
        assertEquals(setOf("p-ada", "p-grace", "p-alan"), state.participants.map { it.paxId }.toSet())
        // the keynote expects its two registered participants, and nobody has checked in yet
        assertEquals(2, state.dashboardTabState!!.expectedAttendees)
        assertEquals(0, state.dashboardTabState!!.checkedIn)
        assertEquals(listOf("p-ada", "p-grace"), state.listed(PaxListTab.NotCheckedIn::class.java))
    }

    @Test
    fun searchingAParticipantAndCheckingThemInUpdatesTheCountAndTheServer() {
        val viewModel = openCheckIn(0)

        viewModel.onSearchTextChanged("hopper")
        // the search runs half a second after the last search text
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        ScreenWait.until { viewModel.state().searchTabState?.participants?.map { it.pid } == listOf("p-grace") }
        assertEquals(listOf("Grace", "Hopper", "Navy Labs"),
            viewModel.state().searchTabState!!.participants!!.single().displayData.map { it.value })

        viewModel.onPaxClicked("p-grace")
        assertEquals(CheckInButtonType.CheckIn, viewModel.state().bottomSheetState!!.checkInButtonType)
        viewModel.onCheckInParticipant("p-grace", CheckInButtonType.CheckIn)

        ScreenWait.until { viewModel.state().dashboardTabState?.checkedIn == 1 }
        // the open sheet shows Grace checked in, with nothing more to do
        assertEquals(CheckInStatus.CheckedIn, viewModel.state().bottomSheetState!!.pax.checkInStatus)
        assertNull(viewModel.state().bottomSheetState!!.checkInButtonType)
        assertEquals(listOf("p-grace"), viewModel.state().listed(PaxListTab.CheckedIn::class.java))
        assertEquals(listOf("p-ada"), viewModel.state().listed(PaxListTab.NotCheckedIn::class.java))
        assertEquals(listOf("p-grace"), checkedInAtTheServer("s-keynote"))
    }

    @Test
    fun aSearchWithASpaceAfterTheNameFindsOnlyThatParticipant() {
        val viewModel = openCheckIn(0)

        viewModel.onSearchTextChanged("hopper ")
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        ScreenWait.until { viewModel.state().searchTabState?.participants?.isNotEmpty() == true }
        assertEquals(listOf("p-grace"), viewModel.state().searchTabState!!.participants!!.map { it.pid })
    }

    @Test
    fun aParticipantTheSessionsRulesKeepOutGetsTheReasonAndNoCheckInButton() {
        // the keynote admits only its registered participants: Alan is not one
        val keynote = openCheckIn(0)
        keynote.onPaxClicked("p-alan")
        assertEquals(DeniedReason.NotRegistered, keynote.state().bottomSheetState!!.deniedReason)
        assertNull(keynote.state().bottomSheetState!!.checkInButtonType)
        summit.close()

        // the engines session holds one, and Ada already took that place
        val engines = openCheckIn(1)
        engines.onPaxClicked("p-grace")
        assertEquals(DeniedReason.CapacityReached, engines.state().bottomSheetState!!.deniedReason)
        assertNull(engines.state().bottomSheetState!!.checkInButtonType)
        engines.onPaxClicked("p-ada")
        // already checked in: no reason to give, and nothing to do
        assertNull(engines.state().bottomSheetState!!.deniedReason)
        assertNull(engines.state().bottomSheetState!!.checkInButtonType)
    }

    @Test
    fun aCheckInTheServerRefusesLeavesTheCountAsItWas() {
        val viewModel = openCheckIn(0)
        // another device has checked Grace in since the screen synced the session
        server.client.call("POST", "/eid/ev-summit/attendance/sessions/s-keynote/check-in", mapOf("pid" to "p-grace")).close()

        viewModel.onPaxClicked("p-grace")
        viewModel.onCheckInParticipant("p-grace", CheckInButtonType.CheckIn)
        ScreenWait.until { viewModel.state().bottomSheetState?.isLoading == false }

        // the server's "already checked in" is shown as a scan error, and the count is left as it was
        assertEquals(androidx.compose.ui.graphics.Color.Red, viewModel.state().qrScannerTabState!!.borderColor)
        assertEquals(0, viewModel.state().dashboardTabState!!.checkedIn)
        assertEquals(listOf("p-ada", "p-grace"), viewModel.state().listed(PaxListTab.NotCheckedIn::class.java))
    }
}
