package com.prirero.android.eventlist

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.StandInServerRule
import com.prirero.android.NewUser
import com.prirero.android.PrireRoActivity
import com.prirero.android.ScreenWait
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.utils.ObjectMapperFactory
import com.samsara.beyond23.R
import host.NoGlHost
import kotlinx.coroutines.runBlocking
import o.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EventRowLongPressTest {

    @get:Rule
    val server = StandInServerRule()

    private fun activated(eid: String, body: Map<String, Any?>): PrireRoEvent =
        ObjectMapperFactory.getMapper().convertValue(
            server.client.obj(server.client.call("POST", "/eid/$eid/activate", body)), PrireRoEvent::class.java)

    private fun PrireRoActivity.eventList(): EventListFragment? =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment as? EventListFragment

    private fun RecyclerView.row(title: String): View? {
        measure(0, 0); layout(0, 0, 1080, 4000)
        return (0 until childCount).map { getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.title)?.text?.toString() == title }
    }

    // A long press on another stored event's row asks whether to remove it; OK removes the event
    // from the store and its row from the list
    @Test
    fun aLongPressedEventIsRemovedOnceConfirmed() {
        NewUser.forgetStoredEvents()
        ServiceLocator.eventHolder().setEvent(null)
        val meetup = activated("ev-meetup", mapOf("code" to "ADA-MEETUP", "event_legal_requirements_ids" to listOf("meetup-photo-consent")))
        val summit = activated("ev-summit", mapOf("code" to "ADA-SUMMIT"))
        runBlocking {
            ServiceLocator.eventRepository().insertEvent(meetup)
            ServiceLocator.eventRepository().insertEvent(summit)
            ServiceLocator.eventRepository().activate(summit)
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
        rows.row("Autumn Meetup")!!.performLongClick()
        val confirm = { list.childFragmentManager.findFragmentByTag("remove_installed_event_dialog") as DialogFragment? }
        ScreenWait.until { confirm()?.dialog?.isShowing == true }
        (confirm()!!.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        ScreenWait.until { runBlocking { ServiceLocator.currentSession().getEvents() }.none { it.eid == "ev-meetup" } }
        assertEquals(listOf("ev-summit"), runBlocking { ServiceLocator.currentSession().getEvents() }.map { it.eid })
        ScreenWait.until { rows.row("Autumn Meetup") == null }
        assertNull(rows.row("Autumn Meetup"))

        controller.pause().stop().destroy()
    }
}
