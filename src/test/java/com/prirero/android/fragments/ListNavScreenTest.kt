package com.prirero.android.fragments

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.StandInServerRule
import com.google.android.material.snackbar.Snackbar
import com.prirero.android.ScreenWait
import com.samsara.beyond23.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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

    private fun View.snackbars(): List<View> = when {
        this is Snackbar.SnackbarLayout -> listOf(this)
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).snackbars() }
        else -> emptyList()
    }

    @Test
    fun aSourceThatFailsBeforeItsFlowShowsTheNetworkErrorOnAnEmptyList() {
        summit.open()
        val screen = summit.openNav("nav-people", ListNavFragment::class.java)

        ScreenWait.until { summit.activity.window.decorView.snackbars().isNotEmpty() }
        // no rows: the list holds only its footer
        assertEquals(1, screen.requireView().findViewById<RecyclerView>(R.id.list)!!.adapter!!.itemCount)
    }
}
