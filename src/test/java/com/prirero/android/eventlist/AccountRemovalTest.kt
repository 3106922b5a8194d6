/*
 * Seeds a store with the activated summit and a signed-in account, then removes that account
 * through the event list's accounts dialog. The account's invitation row, "Autumn Meetup", must
 * leave the list with it. The steps run in order: open the list, wait for the row, open the dialog
 * from the toolbar menu, tap the trash icon of its only account, and confirm the alert.
 */
package com.prirero.android.eventlist

import android.content.DialogInterface
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import app.StandInServerRule
import com.prirero.android.NewUser
import com.prirero.android.ScreenWait
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.EventListScreens.row
import com.samsara.beyond23.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import o.InstalledEventsDialog
import o.ServiceLocator
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AccountRemovalTest {

    @get:Rule
    val server = StandInServerRule()

    // The accounts dialog of the event list removes an account once confirmed: its invitation
    // leaves the list with it
    @Test
    fun removingTheInvitedAccountRemovesItsInvitation() {
        // Clears stored events and the current event, so only the events seeded below are listed.
        NewUser.forgetStoredEvents()
        ServiceLocator.eventHolder().setEvent(null)
        val summit = EventListScreens.activated(server, "ev-summit", mapOf("code" to "ADA-SUMMIT"))
        val token = server.client.obj(server.client.call("POST", "/account/signin",
            mapOf("email" to "rosalind@example.org", "password" to "Double-Helix-1952")))["token"] as String
        runBlocking {
            ServiceLocator.eventRepository().insertEvent(summit)
            ServiceLocator.eventRepository().activate(summit)
            ServiceLocator.eventRepository().saveAccount(
                DBAccount("rosalind@example.org", DBAccount.Type.Email, accountId = "acc-rosalind", token = token))
        }

        val (controller, list) = EventListScreens.openFromHome()
        val rows = list.binding.recyclerView
        // The row comes from the account's invitation, not from the store.
        ScreenWait.until { rows.row("Autumn Meetup") != null }

        list.binding.eventsToolbar.menu.performIdentifierAction(R.id.menu_accounts, 0)
        ScreenWait.until { ShadowDialog.getLatestDialog() is InstalledEventsDialog }
        val accounts = ShadowDialog.getLatestDialog().requireViewById<LinearLayout>(R.id.content)
        // Exactly one account row is expected before its trash icon is tapped.
        ScreenWait.until { accounts.childCount == 1 }
        accounts.getChildAt(0).requireViewById<ImageView>(R.id.trash).performClick()
        ScreenWait.until { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Each poll reads the first emission of the accounts flow, so the wait ends once the store
        // holds no account.
        ScreenWait.until { runBlocking { ServiceLocator.eventRepository().accounts().first() }.isEmpty() }
        ScreenWait.until { rows.row("Autumn Meetup") == null }

        // The activity is torn down, since this test opens it without a rule that closes it.
        controller.pause().stop().destroy()
    }
}
