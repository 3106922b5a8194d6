package com.prirero.android.legalrequirements

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.fragment.app.DialogFragment
import app.StandInServerRule
import com.prirero.android.NewUser
import com.prirero.android.PrireRoActivity
import com.prirero.android.ScreenWait
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.EventListFragment
import com.prirero.android.eventlist.EventListScreens
import com.prirero.android.eventlist.EventListScreens.row
import com.samsara.beyond23.R
import kotlinx.coroutines.runBlocking
import o.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class InvitationPolicyTest {

    @get:Rule
    val server = StandInServerRule()

    private fun PrireRoActivity.currentId(): Int? = navController.currentDestination?.id

    private fun View.checkBoxes(): List<CheckBox> = when (this) {
        is CheckBox -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).checkBoxes() }
        else -> emptyList()
    }

    /** Stores [current] as the open event and [account]'s sign-in, then opens the event list from the event's home. */
    private fun eventListWith(current: PrireRoEvent, email: String, password: String, accountId: String): Pair<ActivityController<PrireRoActivity>, EventListFragment> {
        val token = server.client.obj(server.client.call("POST", "/account/signin",
            mapOf("email" to email, "password" to password)))["token"] as String
        runBlocking {
            ServiceLocator.eventRepository().insertEvent(current)
            ServiceLocator.eventRepository().activate(current)
            ServiceLocator.eventRepository().saveAccount(DBAccount(email, DBAccount.Type.Email, accountId = accountId, token = token))
        }
        return EventListScreens.openFromHome()
    }

    // The meetup's invitation asks for its blocking photo consent before the event opens: declining
    // leaves the user on the event list with the event not opened; accepting sends the acceptance
    // with the activation (the server refuses the meetup without it) and the meetup opens
    @Test
    fun anInvitationsBlockingRequirementMustBeAcceptedBeforeItsEventOpens() {
        NewUser.forgetStoredEvents()
        ServiceLocator.eventHolder().setEvent(null)
        val (controller, list) = eventListWith(EventListScreens.activated(server, "ev-summit", mapOf("code" to "ADA-SUMMIT")),
            "rosalind@example.org", "Double-Helix-1952", "acc-rosalind")
        val activity = controller.get()
        val policy = { list.childFragmentManager.findFragmentByTag("event_policy_dialog") as DialogFragment? }

        ScreenWait.until { list.binding.recyclerView.row("Autumn Meetup") != null }
        list.binding.recyclerView.row("Autumn Meetup")!!.performClick()
        ScreenWait.until { policy()?.view != null }
        policy()!!.requireView().requireViewById<View>(R.id.cancel_button).performClick()
        ScreenWait.until { policy() == null }
        assertEquals(R.id.fragment_event_list, activity.currentId())
        assertEquals("ev-summit", ServiceLocator.eventHolder().event?.eid)

        list.binding.recyclerView.row("Autumn Meetup")!!.performClick()
        ScreenWait.until { policy()?.view != null }
        val dialog = policy()!!.requireView()
        val consent = dialog.checkBoxes()
        assertEquals(1, consent.size)
        consent[0].performClick()
        dialog.requireViewById<View>(R.id.ok_button).performClick()
        ScreenWait.until { ServiceLocator.eventHolder().event?.eid == "ev-meetup" && activity.currentId() == R.id.fragment_home }
        assertEquals("ev-meetup", ServiceLocator.eventHolder().event?.eid)
        assertTrue(ServiceLocator.legalRequirementsManager().getEventLegalRequirementsAcceptedIds().isEmpty())

        controller.pause().stop().destroy()
    }

    // An invitation whose event asks for no requirement (the stand-in answers none) opens at once
    @Test
    fun anInvitationWithoutRequirementsOpensAtOnce() {
        NewUser.forgetStoredEvents()
        ServiceLocator.eventHolder().setEvent(null)
        val meetup = EventListScreens.activated(server, "ev-meetup", mapOf("code" to "ADA-MEETUP", "event_legal_requirements_ids" to listOf("meetup-photo-consent")))
        val (controller, list) = eventListWith(meetup, "grace@example.org", "Compiler-A0-1952", "acc-grace")
        val activity = controller.get()

        ScreenWait.until { list.binding.recyclerView.row("Spring Summit 2027") != null }
        list.binding.recyclerView.row("Spring Summit 2027")!!.performClick()
        ScreenWait.until { ServiceLocator.eventHolder().event?.eid == "ev-summit" && activity.currentId() == R.id.fragment_home }
        assertEquals("ev-summit", ServiceLocator.eventHolder().event?.eid)

        controller.pause().stop().destroy()
    }
}
