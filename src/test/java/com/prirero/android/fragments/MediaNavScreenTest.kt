/*
 * A Robolectric test that opens the summit, opens the keynote replay nav doc by its link, checks
 * the media title, taps play and then reads the shared player.
 */
package com.prirero.android.fragments

import android.widget.TextView
import app.StandInServerRule
import com.samsara.beyond23.R
import common.Utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The summit's keynote replay: a media nav doc. */
@RunWith(RobolectricTestRunner::class)
class MediaNavScreenTest {

    @get:Rule
    val server = StandInServerRule()

    private val summit = SummitScreens(server)

    @After
    fun close() = summit.close()

    @Test
    fun theMediaShowsItsTitleAndPlaysItsUrlWhenPlayIsTapped() {
        summit.open()
        // Returns only once the media screen's view exists, so requireView below is safe to call.
        val screen = summit.openNav("nav-keynote-replay", MediaNavFragment::class.java)

        assertEquals("Opening keynote, the replay", screen.requireView().findViewById<TextView>(R.id.media_title)!!.text.toString())
        screen.requireView().findViewById<android.view.View>(R.id.icon_play)!!.performClick()
        // The play tap hands the doc's media URL to the player that Utils.getPlayer() returns. The
        // test reads that player's source and playing state directly.
        assertEquals("https://example.org/summit/keynote/index.m3u8", Utils.getPlayer().source)
        assertEquals(true, Utils.getPlayer().isPlaying)
    }
}
