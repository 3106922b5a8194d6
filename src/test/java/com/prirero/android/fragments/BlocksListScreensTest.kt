package com.prirero.android.fragments

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.StandInServerRule
import com.prirero.android.NewUser
import com.prirero.android.PrireRoActivity
import com.prirero.android.ScreenWait
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.utils.ObjectMapperFactory
import com.samsara.beyond23.R
import host.NoGlHost
import java.net.URLEncoder
import kotlinx.coroutines.runBlocking
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/**
 * The seeded summit's blocks list navs, opened from a prirero://opennav link once the event is
 * open: "nav-news" (a nav with an id) on the blocks list screen, "nav-feed" (a nav without one)
 * on the home feed.
 */
@RunWith(RobolectricTestRunner::class)
class BlocksListScreensTest {

    @get:Rule
    val server = StandInServerRule()

    private var controller: ActivityController<PrireRoActivity>? = null

    private fun openSummitNav(navId: String): PrireRoActivity {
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
        controller!!.newIntent(Intent(Intent.ACTION_VIEW,
            Uri.parse("prirero://opennav?" + URLEncoder.encode("{\"nav_id\":\"$navId\"}", "UTF-8"))))
        ShadowLooper.idleMainLooper()
        return activity
    }

    private fun PrireRoActivity.shown(): Fragment? = NavDocLink.current(this)

    private fun View.texts(): List<String> = when (this) {
        is TextView -> if (visibility == View.VISIBLE && text.isNotEmpty()) listOf(text.toString()) else emptyList()
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    private fun BlocksListNavFragment.rows(): ViewGroup = requireView().findViewById<ViewGroup>(R.id.rvBlocks)!!

    private fun BlocksListNavFragment.titles(): List<String> {
        val rows = rows()
        return (0 until rows.childCount).mapNotNull {
            rows.getChildAt(it).findViewById<TextView>(R.id.block_title)?.text?.toString()
        }
    }

    private fun openNews(activity: PrireRoActivity): BlocksListNavFragment {
        ScreenWait.until { activity.shown() is BlocksListNavFragment }
        val screen = activity.shown() as BlocksListNavFragment
        ScreenWait.until { screen.rows().childCount == 3 }
        return screen
    }

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
        ServiceLocator.eventHolder().setEvent(null)
        NewUser.forgetStoredEvents()
    }

    @Test
    fun aBlocksListNavShowsItsBlocksUnderItsTitle() {
        val activity = openSummitNav("nav-news")
        val screen = openNews(activity)

        assertEquals(R.id.fragment_blocks_list, activity.navController.currentDestination!!.id)
        assertEquals(listOf("Doors open at 8:30", "Venue map", "Wi-Fi"), screen.titles())
        assertEquals("News", screen.requireView().findViewById<com.google.android.material.appbar.CollapsingToolbarLayout>(R.id.collapsing_layout)!!.title)
    }

    @Test
    fun aTapOnABlockRunsItsAction() {
        val activity = openSummitNav("nav-news")
        val screen = openNews(activity)

        (screen.rows().getChildAt(1) as ViewGroup).getChildAt(0).performClick()
        var started: Intent? = null
        ScreenWait.until { started = shadowOf(activity).nextStartedActivity; started != null }
        assertEquals(Intent.ACTION_VIEW, started!!.action)
        assertEquals(Uri.parse("https://example.org/venue-map"), started!!.data)
    }

    @Test
    fun pullToRefreshLoadsTheBlocksAgainAndStopsTheSpinner() {
        val activity = openSummitNav("nav-news")
        val screen = openNews(activity)
        val refresh = screen.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!

        refresh.isRefreshing = true
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        ScreenWait.until { !refresh.isRefreshing }

        assertFalse(refresh.isRefreshing)
        assertEquals(listOf("Doors open at 8:30", "Venue map", "Wi-Fi"), screen.titles())
    }
}
