package com.prirero.android.fragments.sync

import android.Manifest
import android.content.Intent
import androidx.fragment.app.Fragment
import app.StandInServerRule
import com.prirero.android.NewUser
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.EventListScreens
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.samsara.beyond23.R
import host.NoGlHost
import kotlinx.coroutines.runBlocking
import o.MainApplication
import o.ServiceLocator
import com.prirero.android.ScreenWait
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SyncScreenTest {

    @get:Rule
    val server = StandInServerRule()

    private fun activated(code: String, eid: String): PrireRoEvent {
        val answer = server.client.obj(server.client.call("POST", "/eid/$eid/activate", mapOf("code" to code)))
        return ObjectMapperFactory.getMapper().convertValue(answer, PrireRoEvent::class.java)
    }

    /** Launches the app, recording each destination it shows from its first one on. */
    private fun launch(visited: MutableList<String?>): PrireRoActivity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        NoGlHost.apply()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(RuntimeEnvironment.getApplication(), PrireRoActivity::class.java.name)
        val controller = Robolectric.buildActivity(PrireRoActivity::class.java, intent).create()
        controller.get().navController.addOnDestinationChangedListener { _, destination, _ -> visited.add(destination.label?.toString()) }
        return controller.start().postCreate(null).resume().visible().get()
    }

    private fun PrireRoActivity.currentId(): Int? = navController.currentDestination?.id

    private fun PrireRoActivity.shown(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment


    // The active event opens through the sync screen, which fetches the event's
    // navs from the node into the app's nav doc cache and goes on to the event's home
    @Test
    fun theActiveEventOpensThroughTheSyncScreenOnItsHome() {
        val event = activated("ADA-SUMMIT", "ev-summit")
        runBlocking {
            ServiceLocator.eventRepository().insertEvent(event)
            ServiceLocator.eventRepository().activate(event)
        }

        val visited = mutableListOf<String?>()
        val activity = launch(visited)

        ScreenWait.until { activity.currentId() == R.id.fragment_home }
        assertTrue(visited.toString(), visited.contains("fragment_sync"))
        assertEquals("Home", (activity.navController.currentBackStackEntry?.arguments?.getSerializable("nav_doc") as NavDoc).title)
        assertTrue(MainApplication.docCache.read().keys.containsAll(listOf("nav-home", "nav-agenda", "nav-people", "nav-rooms")))
    }

    // The sync screen's view made again while the event loads (the screen left and come back to): once the event has
    // loaded, the notification permission that the app lacks is asked for
    @Test
    fun aSyncScreenWhoseViewWasMadeAgainAsksForTheNotificationPermission() {
        val event = activated("ADA-SUMMIT", "ev-summit")
        runBlocking {
            ServiceLocator.eventRepository().insertEvent(event)
            ServiceLocator.eventRepository().activate(event)
        }
        val activity = launch(mutableListOf())
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)

        ScreenWait.until { activity.shown() is SyncFragment }
        val sync = activity.shown()!!
        sync.parentFragmentManager.beginTransaction().detach(sync).commitNow()
        sync.parentFragmentManager.beginTransaction().attach(sync).commitNow()
        ScreenWait.until { shadowOf(activity).lastRequestedPermission?.requestedPermissions?.contains(Manifest.permission.POST_NOTIFICATIONS) == true }
    }

    // An active event whose home nav is neither in the nav doc cache (the meetup's navs hold none under
    // the home's key) nor in its config: the sync screen tells that it can't open it, instead of loading on
    @Test
    fun anEventWithoutAHomeNavEndsOnTheSyncScreensError() {
        val event = EventListScreens.activated(server, "ev-meetup", mapOf("code" to "MEETUP27-ADA", "event_legal_requirements_ids" to listOf("meetup-photo-consent")))
        event.config = null
        runBlocking {
            ServiceLocator.eventRepository().insertEvent(event)
            ServiceLocator.eventRepository().activate(event)
        }
        val activity = launch(mutableListOf())

        ScreenWait.until { activity.shown() is SyncFragment && activity.shown()!!.parentFragmentManager.findFragmentByTag("sync_error_dialog") != null }
        ServiceLocator.eventHolder().setEvent(null)
        NewUser.forgetStoredEvents()
    }
}
