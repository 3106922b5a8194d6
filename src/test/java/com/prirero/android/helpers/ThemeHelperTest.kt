/*
 * Checks how ThemeHelper reads colours. Navigation bar colours come from the bundled theme until
 * eventTheme is set. Short #rgb and #argb strings are widened, and unreadable ones give the
 * caller's default or null. applyColor gives a shape a second colour for its pressed state.
 */
package com.prirero.android.helpers

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.models.EventTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThemeHelperTest {

    @Test
    fun navigationBarColoursComeFromTheBundledThemeUntilAnEventsThemeIsLoaded() {
        val helper = ThemeHelper()
        assertEquals(Color.parseColor("#1565C0"), helper.navigationBarBackground())
        assertEquals(Color.WHITE, helper.navigationBarTitleColor())

        val eventTheme = ObjectMapper().readTree(
            """{"default": {"navigation_bar": {"background_color": "#102030", "title": {"font_color": "#000000"}}}}"""
        )
        // Setting eventTheme switches both colours to the navigation_bar values under the event
        // theme's default section.
        helper.eventTheme = EventTheme(eventTheme, false)
        assertEquals(Color.parseColor("#102030"), helper.navigationBarBackground())
        assertEquals(Color.BLACK, helper.navigationBarTitleColor())
    }

    @Test
    fun shortColoursAreExpandedAndUnreadableOnesGiveTheDefault() {
        val helper = ThemeHelper()
        // Each short digit is doubled: #abc becomes AABBCC with opaque alpha FF, and #8abc becomes
        // alpha 88 followed by AABBCC.
        assertEquals(0xFFAABBCC.toInt(), helper.parseColor("#abc", Color.RED))
        assertEquals(0x88AABBCC.toInt(), helper.parseColor("#8abc", Color.RED))
        assertEquals(Color.RED, helper.parseColor("not a colour", Color.RED))
        // The text "null" gives the default like any other unreadable string.
        assertEquals(Color.RED, helper.parseColor("null", Color.RED))
        assertNull(helper.parseColorOrNull(""))
        // Two digits fit no colour form, so parseColorOrNull gives null where parseColor would
        // give the default.
        assertNull(helper.parseColorOrNull("#12"))
    }

    @Test
    fun aShapeWithAPressedColourShowsItsOwnColourAndThePressedOneWhenPressed() {
        val shape = GradientDrawable()
        ThemeHelper().applyColor(shape, "#102030", "#405060")

        assertEquals(Color.parseColor("#102030"), shape.color!!.defaultColor)
        // The shape's colour is a ColorStateList: its default is the first colour, and the pressed
        // state picks the second.
        assertEquals(Color.parseColor("#405060"), shape.color!!.getColorForState(intArrayOf(android.R.attr.state_pressed), 0))
    }
}
