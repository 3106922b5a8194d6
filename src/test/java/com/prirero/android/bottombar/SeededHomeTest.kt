package com.prirero.android.bottombar

import android.Manifest
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import app.StandInServerRule
import com.prirero.android.NewUser
import com.prirero.android.PrireRoActivity
import com.prirero.android.ScreenWait
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.fragments.BlankFragment
import com.prirero.android.utils.ObjectMapperFactory
import com.samsara.beyond23.R
import host.NoGlHost
import kotlinx.coroutines.runBlocking
import o.ServiceLocator
import java.net.URLEncoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * An event of the stand-in server's seed data, opened through the sync screen as a stored active
 * event is: its home nav and its tab bar come from the navs that the sync fetches from its node.
 */
@RunWith(RobolectricTestRunner::class)
class SeededHomeTest {

    @get:Rule
    val server = StandInServerRule()

    private var controller: ActivityController<PrireRoActivity>? = null

    private fun openSummit(): PrireRoActivity {
        NewUser.forgetStoredEvents()
        ServiceLocator.eventHolder().setEvent(null)
        val answer = server.client.obj(server.client.call("POST", "/eid/ev-summit/activate", mapOf("code" to "ADA-SUMMIT")))
        val event = ObjectMapperFactory.getMapper().convertValue(answer, PrireRoEvent::class.java)
        runBlocking {
            ServiceLocator.eventRepository().insertEvent(event)
            ServiceLocator.eventRepository().activate(event)
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        NoGlHost.apply()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(RuntimeEnvironment.getApplication(), PrireRoActivity::class.java.name)
        controller = Robolectric.buildActivity(PrireRoActivity::class.java, intent).setup()
        val activity = controller!!.get()
        ScreenWait.until { activity.navController.currentDestination?.id == R.id.fragment_home }
        return activity
    }

    private fun PrireRoActivity.bar(): BottomNavigationNavFragment =
        supportFragmentManager.findFragmentByTag("bottom_navigation") as BottomNavigationNavFragment

    private fun PrireRoActivity.shown(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
        ServiceLocator.eventHolder().setEvent(null)
        // the summit stays stored and active otherwise, and a later launch would open it
        NewUser.forgetStoredEvents()
    }

    @Test
    fun theSeededEventOpensOnItsHomeScreenWithItsTabs() {
        val activity = openSummit()

        ScreenWait.until { activity.shown() != null }
        assertNotEquals(BlankFragment::class.java, activity.shown()!!.javaClass)
        val menu = activity.bar().bottomNavigationView.menu
        ScreenWait.until { menu.size() == 4 }
        assertEquals(listOf("Home", "Agenda", "Participants", "Rooms"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
    }

    @Test
    fun aTabsBadgeShowsTheCountThatItsDataSourceGives() {
        val activity = openSummit()

        val bar = activity.bar().bottomNavigationView
        ScreenWait.until { bar.getBadge(2) != null }
        assertEquals(2, bar.getBadge(2)!!.number)
        assertEquals(null, bar.getBadge(1))
    }

    @Test
    fun aTabsBadgeLoadsAgainWhenTheBroadcastThatItsDataSourceNamesComes() {
        val activity = openSummit()
        val bar = activity.bar().bottomNavigationView
        ScreenWait.until { bar.getBadge(2) != null }
        bar.removeBadge(2)

        // an in-app notification: the badge's data source names its broadcast among its reload triggers
        controller!!.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("prirero://postnotification?" + URLEncoder.encode("{\"name\":\"attendees_changed\"}", "UTF-8"))))

        ScreenWait.until { bar.getBadge(2) != null }
        assertEquals(2, bar.getBadge(2)!!.number)
    }
}
