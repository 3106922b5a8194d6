/*
 * Checks how Themer applies a theme node to a view and how it merges two JSON trees. A row's own
 * keys are overlaid by platform blocks. The _android block applies and the _ios one doesn't. A
 * _phone block that sets only font_color leaves the Android background in place.
 */
package com.prirero.android.helpers

import android.graphics.drawable.ColorDrawable
import android.view.View
import com.fasterxml.jackson.databind.ObjectMapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ThemerTest {
    private val mapper = ObjectMapper()

    @Test
    fun aViewTakesItsThemedBackgroundWithTheAndroidOverlayAndWithoutTheIosOne() {
        val theme = mapper.readTree(
            """{"row": {"background_color": "#102030",
                        "_ios": {"background_color": "#FF0000"},
                        "_android": {"background_color": "#203040"}}}"""
        )
        val view = View(RuntimeEnvironment.getApplication())

        Themer.applyView("row", view, theme, null)

        // #203040 has no alpha, so it parses opaque as 0xFF203040, and the _android colour wins
        // over the row's own #102030.
        assertEquals(0xFF203040.toInt(), (view.background as ColorDrawable).color)
    }

    @Test
    fun aViewTakesEachOfItsMatchingOverlays() {
        val theme = mapper.readTree(
            """{"row": {"background_color": "#102030",
                        "_android": {"background_color": "#203040"},
                        "_phone": {"font_color": "#FFFFFF"}}}"""
        )
        val view = View(RuntimeEnvironment.getApplication())

        Themer.applyView("row", view, theme, null)

        assertEquals(0xFF203040.toInt(), (view.background as ColorDrawable).color)
    }

    @Test
    fun mergingKeepsTheFirstObjectsKeysAndJoinsArrays() {
        // Objects in both merge key by key (a gets x and y) and arrays join in order ([1] and [2]
        // give [1,2]). A scalar in the second replaces the first (s becomes new). An object in the
        // first is kept over a scalar in the second (o), and keys only in the second are added
        // (c).
        val merged = Themer.mergeJson(
            mapper.readTree("""{"a":{"x":1},"b":[1],"s":"old","o":{"k":1}}"""),
            mapper.readTree("""{"a":{"y":2},"b":[2],"c":3,"s":"new","o":"scalar"}""")
        )
        assertEquals(
            mapper.readTree("""{"a":{"x":1,"y":2},"b":[1,2],"s":"new","o":{"k":1},"c":3}"""),
            merged
        )
    }
}
