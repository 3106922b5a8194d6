package com.prirero.android.offline

import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.Fragment
import app.StandInServerRule
import com.prirero.android.DeviceNetwork
import com.prirero.android.ScreenWait
import com.prirero.android.fragments.SummitScreens
import com.prirero.android.fragments.textViews
import com.prirero.android.fragments.texts
import com.prirero.android.fragments.agenda.AgendaNavFragment
import com.prirero.android.offline.sessiondetails.SessionDetailsFragment
import com.samsara.beyond23.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A session's details, opened by a tap on its row in the summit's agenda while the device is
 * offline (the day's rows come from the event's stored agenda, the seed's offline_agenda).
 */
@RunWith(RobolectricTestRunner::class)
class SessionDetailsTest {

    @get:Rule
    val server = StandInServerRule()

    private val summit = SummitScreens(server)

    @After
    fun close() = summit.close()

    /** The first row of the agenda's day that shows rows; null while none does. */
    private fun firstRow(agenda: Fragment): View? = agenda.childFragmentManager.fragments
        .mapNotNull { it.view?.findViewById<RecyclerView>(R.id.recyclerView) }
        .firstOrNull { it.childCount > 0 }?.getChildAt(0)

    @Test
    fun offlineAnAgendaRowsTapOpensItsSessionsDayTitleTimesPlaceAndDescription() {
        summit.open()
        DeviceNetwork.setForTheApp(false)
        val agenda = summit.openNav("nav-agenda", AgendaNavFragment::class.java)
        ScreenWait.until { firstRow(agenda) != null }

        firstRow(agenda)!!.performClick()
        ScreenWait.until { summit.shown() is SessionDetailsFragment && summit.shown()!!.view != null }

        val shown = summit.shown()!!
        val root = ((shown.requireView() as ComposeView).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode
        val texts = root.texts()
        // the day's label in the calendar ("Thu 1") shows as its first word over its last
        assertTrue(texts.toString(), texts.containsAll(listOf("Opening keynote", "09:00 - 10:00 \u2022 Hall A", "Thu", "1")))
        // the description is markdown, drawn by a TextView inside the content
        ScreenWait.until { shown.requireView().textViews().any { it.text.toString().trim() == "Welcome and the year ahead" } }
        assertEquals(R.id.fragment_session_details, summit.activity.navController.currentDestination!!.id)
    }
}
