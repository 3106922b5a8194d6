package com.prirero.android.fragments

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.StandInServerRule
import com.prirero.android.ScreenWait
import com.prirero.android.fragments.conversation.NewMessageNavFragment
import com.samsara.beyond23.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The seeded summit's "nav-people" list nav: the participants, a tap on one, and a node source's failure. */
@RunWith(RobolectricTestRunner::class)
class ListNavScreenTest {

    @get:Rule
    val server = StandInServerRule()

    private val summit = SummitScreens(server)

    @After
    fun tearDown() = summit.close()

    @Test
    fun aTapOnAParticipantOpensANewMessageToThem() {
        summit.open()
        val list = summit.openNav("nav-people", ListNavFragment::class.java).requireView().findViewById<RecyclerView>(R.id.list)!!
        ScreenWait.until { list.findViewHolderForAdapterPosition(2) != null }

        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()

        ScreenWait.until { summit.shown() is NewMessageNavFragment && summit.shown()!!.view != null }
        val recipients = summit.shown()!!.requireView().findViewById<ViewGroup>(R.id.autocompleteContainer)!!
        ScreenWait.until { recipients.findViewById<TextView>(R.id.text) != null }
        assertEquals("Alan Turing", recipients.findViewById<TextView>(R.id.text)!!.text.toString())
    }

    @Test
    fun aSourceThatFailsBeforeItsFlowLeavesTheListEmptyInsteadOfEndingTheApp() {
        summit.open()
        // a node source (an app script): its URL comes from a hidden helper in this build
        summit.openLink("opennav", "{\"nav_id\":\"nav-people\",\"ds\":{\"type\":\"js\",\"source\":\"chats/participants_search\",\"params\":{}}}")
        ScreenWait.until { summit.shown() is ListNavFragment && summit.shown()!!.view != null }
        val screen = summit.shown() as ListNavFragment

        // the failure goes to the screen's error path (its snackbar) instead of the main thread
        ShadowLooper.idleMainLooper()
        // no rows: the list holds only its footer
        assertEquals(1, screen.requireView().findViewById<RecyclerView>(R.id.list)!!.adapter!!.itemCount)
    }
}
