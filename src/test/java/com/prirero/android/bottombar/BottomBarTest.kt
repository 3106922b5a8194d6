package com.prirero.android.bottombar

import android.os.Looper
import androidx.fragment.app.Fragment
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.fragments.EnumNavFragment
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.samsara.beyond23.R
import host.NoGlHost
import kotlinx.coroutines.runBlocking
import o.MainApplication
import o.ServiceLocator
import o.ToHomeNavDirections
import o.addNavDocDestinations
import androidx.navigation.NavOptions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import java.time.Duration
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.content.Context
import android.net.ConnectivityManager
import app.OfflineHomeViewModel
import com.prirero.android.offline.OfflineHomeFragment
import com.prirero.android.spotmanmenu.rows.TabBarItemRow

/**
 * An open event's bottom bar in the running PrireRoActivity: the event is stored and opened as the
 * activation opens one, its nav docs are in the document store, and home opens as the sync screen
 * opens it.
 */
@RunWith(RobolectricTestRunner::class)
class BottomBarTest {

    private fun nav(id: String, type: String, title: String) =
        mapOf("id" to id, "fp_type" to "nav", "type" to type, "title" to title)

    private fun tab(id: String, title: String, navId: String) =
        mapOf("_id" to id, "title" to title, "actions" to listOf(mapOf("method" to "presentNav", "params" to mapOf("nav_id" to navId))))

    private fun openEvent(): PrireRoActivity {
        NoGlHost.apply()
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The splash screen first opens what the stored events call for (its answer comes from the store's threads)
        val deadline = System.currentTimeMillis() + 10_000
        while (activity.navController.currentDestination!!.id == R.id.fragment_splash && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            // bounded: a screen that animates without end keeps posting frames
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }

        val event = PrireRoEvent().apply { eid = "ev-summit"; pid = "p-ada"; actCode = "ADA-SUMMIT" }
        runBlocking { ServiceLocator.eventRepository().activate(event) }
        ServiceLocator.eventHolder().event = event
        val home = nav("nav-home", "enum_nav", "Home")
        // The bar's doc and its list of tabs are named by strings that this build leaves empty
        MainApplication.docCache.write(
            mapOf(
                "nav-home" to home,
                "nav-rooms" to nav("nav-rooms", "enum_nav", "Rooms"),
                "" to mapOf("" to listOf(tab("tab-home", "Home", "nav-home"), tab("tab-rooms", "Rooms", "nav-rooms")))
            )
        )
        val navDoc = ObjectMapperFactory.getMapper().convertValue(home, NavDoc::class.java)
        val navController = activity.navController
        addNavDocDestinations(navController.navigatorProvider, navController.graph, navDoc)
        navController.navigate(ToHomeNavDirections(navDoc), NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return activity
    }

    private fun shownScreen(activity: PrireRoActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!

    @After
    fun closeEvent() {
        ServiceLocator.eventHolder().event = null
    }

    @Test
    fun theOpenEventsTabsShowAndATapOpensTheTabsScreen() {
        val activity = openEvent()

        val bar = activity.supportFragmentManager.findFragmentByTag("bottom_navigation") as BottomNavigationNavFragment
        val menu = bar.bottomNavigationView.menu
        assertEquals(listOf("Home", "Rooms"), (0 until menu.size()).map { menu.getItem(it).title.toString() })

        bar.bottomNavigationView.selectedItemId = 1
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.fragment_bottom_1, activity.navController.currentDestination!!.id)
        val screen = shownScreen(activity) as EnumNavFragment
        assertEquals("nav-rooms", screen.navDoc!!.id)
    }

    @Test
    fun withoutNetworkTheFirstTabOpensTheOfflineHomeWithTheTabsKeptForIt() {
        val activity = openEvent()
        val bar = activity.supportFragmentManager.findFragmentByTag("bottom_navigation") as BottomNavigationNavFragment
        bar.bottomNavigationView.selectedItemId = 1
        shadowOf(Looper.getMainLooper()).idle()

        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setDefaultNetworkActive(false)
        bar.bottomNavigationView.selectedItemId = 0
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.fragment_offline_home, activity.navController.currentDestination!!.id)
        assertEquals(OfflineHomeFragment::class.java, shownScreen(activity).javaClass)
        val rows = OfflineHomeViewModel().uiState.value.navigationElements
        assertEquals(listOf("Home", "Rooms"), rows.map { (it as TabBarItemRow).title })
    }
}
