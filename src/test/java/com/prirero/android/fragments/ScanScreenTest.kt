/*
 * Robolectric tests of the scan screen. One test opens the seeded badge-scan nav doc and checks
 * its id and its camera views. The other hands over a scan doc with a web section and disappear
 * scripts, pauses the activity, and reads the scripts recorded by a replacement WebView shadow.
 */
package com.prirero.android.fragments

import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import app.StandInServerRule
import com.prirero.android.ScreenWait
import com.fasterxml.jackson.databind.ObjectMapper
import com.samsara.beyond23.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

/** The summit's badge scan: a scan nav doc opens the scan screen (the camera itself is a device, not in this build). */
@RunWith(RobolectricTestRunner::class)
class ScanScreenTest {

    @get:Rule
    val server = StandInServerRule()

    private val summit = SummitScreens(server)

    /**
     * Destroys the activity and forgets the stored events after each test.
     */
    @After
    fun close() = summit.close()

    @Test
    fun theScanScreenOpensWithItsCameraPlace() {
        summit.open()
        val screen = summit.openNav("nav-badge-scan", ScanNavFragment::class.java)

        assertEquals("nav-badge-scan", screen.navDoc.id)
        assertEquals(View.VISIBLE, screen.requireView().findViewById<View>(R.id.camera_container)!!.visibility)
        assertEquals(View.VISIBLE, screen.requireView().findViewById<View>(R.id.camera_crosshairs)!!.visibility)
    }

    @Test
    @Config(shadows = [ScriptRunningWebView::class])
    fun theScanScreensWebSectionRunsItsDisappearScriptsWhenTheScreenIsHidden() {
        summit.open()
        // The list lives in the companion object and is kept across tests, so it is cleared before
        // use.
        ScriptRunningWebView.ran.clear()
        val doc = mapOf(
            "_id" to "nav-badge-scan", "id" to "nav-badge-scan", "type" to "scan_nav", "title" to "Scan a badge",
            "ds" to mapOf("webview" to mapOf("source" to "https://example.org/badge")),
            "will_disappear_js" to "leaving()", "did_disappear_js" to "left()"
        )
        // The map is written as JSON and handed over as an opennav link.
        summit.openLink("opennav", ObjectMapper().writeValueAsString(doc))
        ScreenWait.until { summit.shown() is ScanNavFragment && summit.shown()!!.view != null }
        // Pausing hides the screen, which runs "leaving()" and then "left()" in that order.
        summit.controller!!.pause()

        assertEquals(listOf("leaving()", "left()"), ScriptRunningWebView.ran)
    }

    /** A web view whose scripts run only while JavaScript is on, as a device's does. */
    @Implements(WebView::class)
    class ScriptRunningWebView : ShadowWebView() {
        @Implementation
        override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
            // Records a script only when JavaScript is enabled, so a non-empty list also shows
            // that the screen turned JavaScript on. The super call keeps the default shadow's
            // behaviour.
            if (settings.javaScriptEnabled) ran.add(script)
            super.evaluateJavascript(script, callback)
        }

        companion object {
            val ran = mutableListOf<String>()
        }
    }
}
