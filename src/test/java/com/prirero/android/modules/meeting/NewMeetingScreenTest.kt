package com.prirero.android.modules.meeting

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.RecipientItemKnown
import app.StandInServerRule
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.DeviceNetwork
import com.prirero.android.ScreenWait
import com.prirero.android.dialogs.DurationSelectDialog
import com.prirero.android.fragments.SummitScreens
import com.samsara.beyond23.R
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The summit's new-meeting form, filled in as a user does and sent. */
@RunWith(RobolectricTestRunner::class)
class NewMeetingScreenTest {

    @get:Rule
    val server = StandInServerRule()

    private val summit = SummitScreens(server)

    @After
    fun close() = summit.close()

    @Test
    fun aMeetingFilledInIsSentAndItsFailureShown() {
        summit.open()
        DeviceNetwork.online()
        val screen = summit.openNav("nav-new-meeting", NewMeetingNavUi::class.java)
        val view = screen.requireView()

        view.findViewById<TextInputLayout>(R.id.titleTextInputLayout)!!.editText!!.setText("Engines review")
        // Grace, then Alan, typed and picked from the participants offered (the user, Ada, is not
        // among them). Each is typed after a pause (the watcher reports a change only half a second
        // after the last); its search waits out its delay, then stops at the script URL's hidden
        // lookup, caught: the search ends without failing, and the inline rows stay offered
        val participants = view.findViewById<MaterialAutoCompleteTextView>(R.id.participantsAutoCompleteContainerEdit)!!
        fun offered() = (0 until participants.adapter.count).map { (participants.adapter.getItem(it) as RecipientItemKnown).recipient.id }
        assertEquals(listOf("p-grace", "p-alan"), offered())
        for ((typed, pid) in listOf("Gr" to "p-grace", "Tur" to "p-alan")) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            participants.setText(typed)
            ScreenWait.until { screen.presenter.job!!.isCompleted }
            assertFalse(screen.presenter.job!!.isCancelled)
            val dropDown = android.widget.ListView(screen.requireContext()).apply { adapter = participants.adapter }
            participants.onItemClickListener.onItemClick(dropDown, null, offered().indexOf(pid), 0)
            ShadowLooper.idleMainLooper()
        }

        view.findViewById<Button>(R.id.selectDurationButton)!!.performClick()
        ShadowLooper.idleMainLooper()
        val durations = screen.childFragmentManager.fragments.filterIsInstance<DurationSelectDialog>().single().dialog as AlertDialog
        durations.listView.performItemClick(null, 0, 0) // 30 minutes
        ShadowLooper.idleMainLooper()

        view.findViewById<Button>(R.id.selectDateButton)!!.performClick()
        ShadowLooper.idleMainLooper()
        // the picker opens on the first day it offers: the summit's first
        val datePicker = screen.childFragmentManager.fragments.filterIsInstance<MaterialDatePicker<*>>().single()
        datePicker.dialog!!.findViewById<View>(com.google.android.material.R.id.confirm_button)!!.performClick()
        ShadowLooper.idleMainLooper()
        // and the time picker on the summit's start
        (ShadowDialog.getLatestDialog() as TimePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        // the rooms free then are asked of the node, whose URL comes from a hidden lookup that
        // answers nothing in this build: none is offered, and the meeting takes a place of its own
        view.findViewById<TextInputLayout>(R.id.locationTextInputLayout)!!.editText!!.setText("Hall A foyer")
        assertEquals(1806566400L, screen.presenter.buildParams()["start_ts"])
        assertEquals(listOf("p-grace", "p-alan"), screen.presenter.buildParams()["participants"])

        val create = view.findViewById<Button>(R.id.createButton)!!
        assertTrue(create.isEnabled)
        create.performClick()
        // the send fails at that same lookup: the form says so and offers to create again
        ScreenWait.until { ShadowToast.getLatestToast() != null && create.visibility == View.VISIBLE }
        assertEquals(View.GONE, view.findViewById<View>(R.id.createProgressBar)!!.visibility)
        assertTrue(server.client.server.state().docs("ev-summit", "meeting").isEmpty())
    }

    @Test
    fun takingTheOnlyParticipantOffTurnsCreateOff() {
        summit.open()
        val screen = summit.openNav("nav-new-meeting", NewMeetingNavUi::class.java)
        val view = screen.requireView()
        view.findViewById<TextInputLayout>(R.id.titleTextInputLayout)!!.editText!!.setText("Engines review")
        val participants = view.findViewById<MaterialAutoCompleteTextView>(R.id.participantsAutoCompleteContainerEdit)!!
        screen.presenter.addRecipient(participants.adapter.getItem(0) as RecipientItemKnown)
        screen.presenter.setDuration(30)
        screen.presenter.startTimeMillis = 1806566400000L
        view.findViewById<TextInputLayout>(R.id.locationTextInputLayout)!!.editText!!.setText("Hall A foyer")
        ShadowLooper.idleMainLooper()
        val create = view.findViewById<Button>(R.id.createButton)!!
        assertTrue(create.isEnabled)

        // the participant's row taken off again: no one is left to meet
        view.findViewById<ViewGroup>(R.id.participantsContainerList)!!.getChildAt(0).findViewById<View>(R.id.icon)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(create.isEnabled)
    }

    @Test
    fun theDayPickedWestOfUtcIsTheDayTheMeetingTakes() {
        val zone = TimeZone.getDefault()
        val jodaZone = DateTimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        DateTimeZone.setDefault(DateTimeZone.forID("America/New_York"))
        try {
            summit.open()
            val screen = summit.openNav("nav-new-meeting", NewMeetingNavUi::class.java)
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            screen.requireView().findViewById<Button>(R.id.selectDateButton)!!.performClick()
            ShadowLooper.idleMainLooper()
            // the summit's first day, confirmed as offered, then the summit's start
            val datePicker = screen.childFragmentManager.fragments.filterIsInstance<MaterialDatePicker<*>>().single()
            datePicker.dialog!!.findViewById<View>(com.google.android.material.R.id.confirm_button)!!.performClick()
            ShadowLooper.idleMainLooper()
            (ShadowDialog.getLatestDialog() as TimePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            ShadowLooper.idleMainLooper()
            assertEquals(1806566400L, screen.presenter.buildParams()["start_ts"])
        } finally {
            TimeZone.setDefault(zone)
            DateTimeZone.setDefault(jodaZone)
        }
    }
}
