/*
 * A Robolectric test that opens the venue-site nav doc and checks the URL that its web view
 * loaded.
 */
package com.prirero.android.fragments

import android.webkit.WebView
import app.StandInServerRule
import com.samsara.beyond23.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The summit's venue site: a web view nav doc. */
@RunWith(RobolectricTestRunner::class)
class WebViewScreenTest {

    @get:Rule
    val server = StandInServerRule()

    private val summit = SummitScreens(server)

    @After
    fun close() = summit.close()

    @Test
    fun theWebViewLoadsItsUrlRenderedWithTheOpenEventsValues() {
        summit.open()
        val screen = summit.openNav("nav-venue-site", WebViewNavFragment::class.java)

        val container = screen.requireView().findViewById<android.view.ViewGroup>(R.id.web_view_container)!!
        // The WebView is the container's first child.
        val webView = container.getChildAt(0) as WebView
        // The URL ends in ev-summit, the id of the event that open() activated.
        assertEquals("https://example.org/venue/ev-summit", shadowOf(webView).lastLoadedUrl)
    }
}
