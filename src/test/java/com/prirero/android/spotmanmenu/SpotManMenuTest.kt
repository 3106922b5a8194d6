package com.prirero.android.spotmanmenu

import android.os.Looper
import com.prirero.android.PrireRoActivity
import com.samsara.beyond23.R
import host.NoGlHost
import org.junit.Assert.assertEquals
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import shared.ActionRunner

/** The app menu opens in the running PrireRoActivity when an action presents its nav doc. */
@RunWith(RobolectricTestRunner::class)
class SpotManMenuTest {

    @Test
    fun presentingTheMenusNavDocOpensTheMenuScreen() {
        NoGlHost.apply()
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The menu's nav id is one of the strings that this build leaves empty
        ActionRunner.execute(mapOf("method" to "presentNav", "params" to mapOf("id" to "", "type" to "enum_nav", "title" to "More")))
        // The menu shows its progress indicator, which animates for as long as it is shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        assertEquals(R.id.fragment_spotman_menu, activity.navController.currentDestination!!.id)
        val screen = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!
        assertEquals(SpotManMenuComposeFragment::class.java, screen.javaClass)
        assertEquals("app-menu", (screen as SpotManMenuComposeFragment).getViewName())
    }
}
