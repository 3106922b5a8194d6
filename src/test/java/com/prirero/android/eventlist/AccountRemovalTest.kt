package com.prirero.android.eventlist

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.StandInServerRule
import com.prirero.android.NewUser
import com.prirero.android.PrireRoActivity
import com.prirero.android.ScreenWait
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.utils.ObjectMapperFactory
import com.samsara.beyond23.R
import host.NoGlHost
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import o.InstalledEventsDialog
import o.ServiceLocator
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AccountRemovalTest {

    @get:Rule
    val server = StandInServerRule()

    private fun PrireRoActivity.eventList(): EventListFragment? =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment as? EventListFragment

    private fun RecyclerView.row(title: String): View? {
        measure(0, 0); layout(0, 0, 1080, 4000)
        return (0 until childCount).map { getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.title)?.text?.toString() == title }
    }

    // The accounts dialog of the event list removes an account once confirmed: its invitation
    // leaves the list with it
    @Test
    fun removingTheInvitedAccountRemovesItsInvitation() {
        NewUser.forgetStoredEvents()
        ServiceLocator.eventHolder().setEvent(null)
        val summit = ObjectMapperFactory.getMapper().convertValue(
            server.client.obj(server.client.call("POST", "/eid/ev-summit/activate", mapOf("code" to "ADA-SUMMIT"))),
            PrireRoEvent::class.java)
        val token = server.client.obj(server.client.call("POST", "/account/signin",
            mapOf("email" to "rosalind@example.org", "password" to "Double-Helix-1952")))["token"] as String
        runBlocking {
            ServiceLocator.eventRepository().insertEvent(summit)
            ServiceLocator.eventRepository().activate(summit)
            ServiceLocator.eventRepository().saveAccount(
                DBAccount("rosalind@example.org", DBAccount.Type.Email, accountId = "acc-rosalind", token = token))
        }

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        NoGlHost.apply()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(RuntimeEnvironment.getApplication(), PrireRoActivity::class.java.name)
        val controller = Robolectric.buildActivity(PrireRoActivity::class.java, intent).setup()
        val activity = controller.get()
        ScreenWait.until { activity.navController.currentDestination?.id == R.id.fragment_home }
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("prirero://openEventsList")))
        ScreenWait.until { activity.eventList()?.view != null }
        val list = activity.eventList()!!
        val rows = list.binding.recyclerView
        ScreenWait.until { rows.row("Autumn Meetup") != null }

        list.binding.eventsToolbar.menu.performIdentifierAction(R.id.menu_accounts, 0)
        ScreenWait.until { ShadowDialog.getLatestDialog() is InstalledEventsDialog }
        val accounts = ShadowDialog.getLatestDialog().requireViewById<LinearLayout>(R.id.content)
        ScreenWait.until { accounts.childCount == 1 }
        accounts.getChildAt(0).requireViewById<ImageView>(R.id.trash).performClick()
        ScreenWait.until { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        ScreenWait.until { runBlocking { ServiceLocator.eventRepository().accounts().first() }.isEmpty() }
        assertTrue(runBlocking { ServiceLocator.eventRepository().accounts().first() }.isEmpty())
        ScreenWait.until { rows.row("Autumn Meetup") == null }
        assertNull(rows.row("Autumn Meetup"))

        controller.pause().stop().destroy()
    }
}
