package com.prirero.android.fragments

import androidx.recyclerview.widget.RecyclerView
import app.StandInServerRule
import com.samsara.beyond23.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The seeded summit's "nav-people" list nav, whose node source (an app script) cannot load in this
 * build: its URL comes from a hidden helper.
 */
@RunWith(RobolectricTestRunner::class)
class ListNavScreenTest {

    @get:Rule
    val server = StandInServerRule()

    private val summit = SummitScreens(server)

    @After
    fun tearDown() = summit.close()

    @Test
    fun aSourceThatFailsBeforeItsFlowLeavesTheListEmptyInsteadOfEndingTheApp() {
        summit.open()
        val screen = summit.openNav("nav-people", ListNavFragment::class.java)

        // the failure goes to the screen's error path (its snackbar) instead of the main thread
        ShadowLooper.idleMainLooper()
        // no rows: the list holds only its footer
        assertEquals(1, screen.requireView().findViewById<RecyclerView>(R.id.list)!!.adapter!!.itemCount)
    }
}
