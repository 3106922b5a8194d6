package com.prirero.android.fragments

import android.view.View
import app.StandInServerRule
import com.samsara.beyond23.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The summit's badge scan: a scan nav doc opens the scan screen (the camera itself is a device, not in this build). */
@RunWith(RobolectricTestRunner::class)
class ScanScreenTest {

    @get:Rule
    val server = StandInServerRule()

    private val summit = SummitScreens(server)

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
}
