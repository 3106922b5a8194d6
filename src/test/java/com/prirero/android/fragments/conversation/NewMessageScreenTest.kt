package com.prirero.android.fragments.conversation

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.StandInServerRule
import com.prirero.android.ScreenWait
import com.prirero.android.fragments.SummitScreens
import com.prirero.android.ui.views.PrireRoEditText
import com.samsara.beyond23.R
import common.ActionEditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** The summit's new message to Grace, opened by its link, written and sent. */
@RunWith(RobolectricTestRunner::class)
class NewMessageScreenTest {

    @get:Rule
    val server = StandInServerRule()

    private val summit = SummitScreens(server)

    @After
    fun close() = summit.close()

    private fun managers(screen: NewMessageNavFragment): List<FragmentManager> =
        listOf(summit.activity.supportFragmentManager, screen.parentFragmentManager, screen.childFragmentManager)

    @Test
    fun aMessageToItsRecipientIsSentAndItsFailureShown() {
        summit.open()
        val screen = summit.openNav("nav-new-message", NewMessageNavFragment::class.java)
        val view = screen.requireView()
        val pills = view.findViewById<ViewGroup>(R.id.autocompleteContainer)!!
        val shown = ArrayList<String>()
        fun collect(group: ViewGroup) {
            for (i in 0 until group.childCount) {
                val child = group.getChildAt(i)
                if (child.id == R.id.text && child is TextView) shown.add(child.text.toString())
                if (child is ViewGroup) collect(child)
            }
        }
        collect(pills)
        assertEquals(listOf("Grace Hopper"), shown)

        val message = view.findViewById<ActionEditText>(R.id.action_edit_text)!!
        // no text yet: the screen asks for one and sends nothing
        message.findViewById<View>(R.id.button)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("Please write a message.", ShadowToast.getTextOfLatestToast())

        message.editText.setText("See you at the keynote?")
        message.findViewById<View>(R.id.button)!!.performClick()
        // the send goes to the node, whose URL comes from a hidden lookup that answers nothing in
        // this build: the screen says the conversation could not be started
        ScreenWait.until { managers(screen).any { it.findFragmentByTag("ErrorDialog") != null } }
    }

    @Test
    fun theRecipientsFieldIsEnabledAgainWhenASearchFindsNothing() {
        summit.open()
        val screen = summit.openNav("nav-new-message", NewMessageNavFragment::class.java)
        val field = screen.requireView().findViewById<PrireRoEditText>(R.id.autocompleteContainer)!!
        field.editText.setText("Ala")
        // the search starts a second after the last key; its script's URL comes from a hidden
        // lookup that answers nothing in this build, so it ends with no result
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS)
        ScreenWait.until { field.isEnabled }
    }
}
