/*
 * Tests the welcome tour carousel: it opens the event, opens nav-tour, and waits until the pager's
 * adapter holds three pages. It then steps through the pages by setting currentItem and polls the
 * title of the one visible page. Taps on the first page and the last page check which one leaves
 * the carousel.
 */
package com.prirero.android.fragments

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.StandInServerRule
import com.prirero.android.ScreenWait
import com.samsara.beyond23.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The summit's welcome tour: a carousel nav doc whose enum data source gives its pages. */
@RunWith(RobolectricTestRunner::class)
class CarouselScreenTest {

    @get:Rule
    val server = StandInServerRule()

    private val summit = SummitScreens(server)

    @After
    fun close() = summit.close()

    /**
     * Returns null unless exactly one pager child is visible, so polling on it also waits out page
     * changes.
     */
    private fun shownTitle(pager: ViewPager): String? {
        val pages = (0 until pager.childCount).map { pager.getChildAt(it) }.filter { it.visibility == View.VISIBLE }
        return pages.singleOrNull()?.findViewById<TextView>(R.id.title)?.text?.toString()
    }

    @Test
    fun theCarouselShowsItsPagesOneAtATimeAndOnlyTheLastPageRunsTheTourTapEvent() {
        summit.open()
        val screen = summit.openNav("nav-tour", CarouselNavFragment::class.java)
        val pager = screen.requireView().findViewById<ViewPager>(R.id.pager)!!

        ScreenWait.until { pager.adapter!!.count == 3 && shownTitle(pager) != null }
        assertEquals("Find your sessions", shownTitle(pager))

        // a tap on the first page does nothing
        shownPage(pager).performClick()
        // With the looper idled and no wait condition, the carousel still being shown means the
        // first page's tap started nothing.
        ShadowLooper.idleMainLooper()
        assertTrue(summit.shown() is CarouselNavFragment)

        pager.currentItem = 1
        ScreenWait.until { shownTitle(pager) == "Meet the speakers" }
        // The fragment's position follows the pager's current item.
        assertEquals(1, screen.position)

        pager.currentItem = 2
        ScreenWait.until { shownTitle(pager) == "Find your room" }
        // the last page's tap runs the doc's tap event: prirero://closelastnav leaves the tour
        shownPage(pager).performClick()
        ScreenWait.until { summit.shown() !is CarouselNavFragment }
    }

    /**
     * Unlike shownTitle, single throws unless exactly one pager child is visible.
     */
    private fun shownPage(pager: ViewPager): View =
        (0 until pager.childCount).map { pager.getChildAt(it) }.single { it.visibility == View.VISIBLE }
}
