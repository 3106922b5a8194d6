/*
 * Covers the removal of a stored event from the event list by a long press on its row. Both tests
 * seed the meetup and the summit, make the summit the active event, and open the list from its
 * home. The first confirms the removal dialog and expects the meetup gone from both the store and
 * the list. The second recreates the activity while the dialog is up and expects both events to
 * stay stored.
 */
package com.prirero.android.eventlist

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.StandInServerRule
import com.prirero.android.NewUser
import com.prirero.android.ScreenWait
import com.prirero.android.eventlist.EventListScreens.eventList
import com.prirero.android.eventlist.EventListScreens.row
import kotlinx.coroutines.runBlocking
import o.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventRowLongPressTest {

    @get:Rule
    val server = StandInServerRule()

    // A long press on another stored event's row asks whether to remove it; OK removes the event
    // from the store and its row from the list
    @Test
    fun aLongPressedEventIsRemovedOnceConfirmed() {
        // Clears stored events and the current event, so the store holds only the two events
        // seeded below.
        NewUser.forgetStoredEvents()
        ServiceLocator.eventHolder().setEvent(null)
        // The meetup is activated with its code and its accepted photo-consent requirement.
        val meetup = EventListScreens.activated(server, "ev-meetup", mapOf("code" to "MEETUP27-ADA", "event_legal_requirements_ids" to listOf("meetup-photo-consent")))
        val summit = EventListScreens.activated(server, "ev-summit", mapOf("code" to "ADA-SUMMIT"))
        runBlocking {
            ServiceLocator.eventRepository().insertEvent(meetup)
            ServiceLocator.eventRepository().insertEvent(summit)
            // The summit is the active event, so the meetup is the other event whose row is
            // long-pressed.
            ServiceLocator.eventRepository().activate(summit)
        }

        val (controller, list) = EventListScreens.openFromHome()
        val rows = list.binding.recyclerView

        ScreenWait.until { rows.row("Autumn Meetup") != null }
        // the long press is consumed, so the row's click (which opens the event) does not follow on release
        assertTrue(rows.row("Autumn Meetup")!!.performLongClick())
        // A lambda, because the dialog fragment is added after the press and must be looked up
        // again on each poll.
        val confirm = { list.childFragmentManager.findFragmentByTag("remove_installed_event_dialog") as DialogFragment? }
        ScreenWait.until { confirm()?.dialog?.isShowing == true }
        (confirm()!!.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Waits on the DAO, since the removal reaches the store asynchronously.
        ScreenWait.until { runBlocking { ServiceLocator.eventDao().getEvents() }.none { it.eid == "ev-meetup" } }
        // Only the summit may remain: the removal takes no other event with it.
        assertEquals(listOf("ev-summit"), runBlocking { ServiceLocator.eventDao().getEvents() }.map { it.eid })
        // The list must drop the row as well, not only the store.
        ScreenWait.until { rows.row("Autumn Meetup") == null }

        controller.pause().stop().destroy()
    }

    // The activity made again (a rotation) while the removal is asked: the list shows again, and the event stays
    @Test
    fun aRotationWhileTheRemovalIsAskedKeepsTheEvent() {
        NewUser.forgetStoredEvents()
        ServiceLocator.eventHolder().setEvent(null)
        val meetup = EventListScreens.activated(server, "ev-meetup", mapOf("code" to "MEETUP27-ADA", "event_legal_requirements_ids" to listOf("meetup-photo-consent")))
        val summit = EventListScreens.activated(server, "ev-summit", mapOf("code" to "ADA-SUMMIT"))
        runBlocking {
            ServiceLocator.eventRepository().insertEvent(meetup)
            ServiceLocator.eventRepository().insertEvent(summit)
            ServiceLocator.eventRepository().activate(summit)
        }

        // The list instance returned here belongs to the first activity and is not used after the
        // recreate.
        val (controller, list) = EventListScreens.openFromHome()
        ScreenWait.until { list.binding.recyclerView.row("Autumn Meetup") != null }
        list.binding.recyclerView.row("Autumn Meetup")!!.performLongClick()
        ScreenWait.until { (list.childFragmentManager.findFragmentByTag("remove_installed_event_dialog") as DialogFragment?)?.dialog?.isShowing == true }

        // Recreates the activity while the confirmation is still showing, with no button tapped.
        controller.recreate()
        // controller.get() returns the new activity after the recreate, so the list is looked up
        // again there.
        ScreenWait.until { controller.get().eventList()?.view != null }
        // The store still holds both events, since the removal was never confirmed.
        assertEquals(setOf("ev-meetup", "ev-summit"), runBlocking { ServiceLocator.eventDao().getEvents() }.map { it.eid }.toSet())

        controller.pause().stop().destroy()
    }
}
