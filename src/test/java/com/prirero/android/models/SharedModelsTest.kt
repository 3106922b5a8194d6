/*
 * Checks three shared models. RenderValues layers the open event, the user's keys and a row's own
 * values, taking a snapshot when it is built. PrireRoEvent reads its dates in the event's time
 * zone and falls back to a fixed unknown value. ContrastModeHelper swaps its palette and overrides
 * whenever update is called. RenderValues.setEvent and setUserKeys set state that every later
 * RenderValues reads, so the order of those calls decides what a new instance sees.
 */
package com.prirero.android.models

import android.graphics.Color
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SharedModelsTest {

    private val mapper = ObjectMapperFactory.getMapper()

    /**
     * Base event fields merged with extra ones. With Kotlin's map plus, a key in extra replaces
     * the base value, so passing "eid" to "e2" changes the event id.
     */
    private fun event(extra: Map<String, Any?> = emptyMap()): PrireRoEvent =
        mapper.convertValue(mapOf("eid" to "e1", "pid" to "p1", "node_url" to "https://node.example") + extra, PrireRoEvent::class.java)

    @Test
    fun renderValuesStartWithTheOpenEventAndUserAndLocalValuesWin() {
        RenderValues.setEvent(event())
        RenderValues.setUserKeys(mapOf("auth_key" to "k1", "name" to "user"))

        val values = RenderValues(mapOf("name" to "row", "title" to "T"))
        assertEquals("e1", values["eid"])
        assertEquals("p1", values["pid"])
        // The event's "node_url" is offered under the key "cloudinstanceurl".
        assertEquals("https://node.example", values["cloudinstanceurl"])
        assertEquals("k1", values["auth_key"])
        // "name" is both a user key and a row value, and the row's "row" wins.
        assertEquals("row", values["name"])
        assertEquals("T", values["title"])

        // Values taken before a new event or user stay as they were; new ones see the change.
        RenderValues.setEvent(event(mapOf("eid" to "e2")))
        RenderValues.setUserKeys(mapOf("auth_key" to "k2"))
        // The instance built earlier still reads "e1", so values are copied when it is built.
        assertEquals("e1", values["eid"])
        val later = RenderValues()
        assertEquals("e2", later["eid"])
        assertEquals("k2", later["auth_key"])
        // setUserKeys replaces the whole user map instead of merging, so the earlier "name" is
        // gone.
        assertNull("keys of the user before are gone", later["name"])
    }

    @Test
    fun eventDatesInTheEventsZoneAndNoLockWithoutItsSettings() {
        // The start is 09:00 UTC. The unreadable end date yields the UNKNOWN_DATE_TIME constant,
        // checked by identity.
        val dated = event(mapOf("start_date" to "2026-05-01T09:00:00Z", "end_date" to "not a date", "time_zone" to "Europe/Berlin"))
        assertEquals(DateTimeZone.forID("Europe/Berlin"), dated.getStartDateTime().zone)
        // Berlin is two hours ahead of UTC at that moment, so the start reads as hour 11.
        assertEquals(11, dated.getStartDateTime().hourOfDay)
        assertSame(PrireRoEvent.UNKNOWN_DATE_TIME, dated.getEndDateTime())

        // An unknown zone id gives no time zone at all. With no start date the start is the
        // unknown constant.
        val plain = event(mapOf("time_zone" to "Nowhere/Else"))
        assertNull(plain.getTimeZone())
        assertSame(PrireRoEvent.UNKNOWN_DATE_TIME, plain.getStartDateTime())
        assertFalse("no lock settings, no lock", plain.isEventLocked())
    }

    @Test
    fun contrastColoursOnlyOutsideTheDefaultAppearance() {
        val helper = ContrastModeHelper()
        // A new helper is off and returns the fallback it is given.
        assertFalse(helper.isEnabled())
        assertEquals(Color.WHITE, helper.getColor(ContrastModeColor.Background3, Color.WHITE))

        // Dark mode turns on its palette. "primary" is overridden, while the unreadable
        // "foreground1" is skipped.
        helper.update(mapper.readTree("""{"contrast_mode": "dark", "contrast_colors": {"primary": "#112233", "foreground1": "bad"}}"""))
        assertEquals(ContrastModeHelper.Appearance.Dark, helper.appearance)
        assertEquals(Color.parseColor("#112233"), helper.getColor(ContrastModeColor.Primary, Color.WHITE))
        // The skipped override leaves the dark palette's own value, not the fallback argument.
        assertEquals("an unreadable colour keeps the palette's", 0xFFE4E6EB.toInt(), helper.getColor(ContrastModeColor.Foreground1, Color.WHITE))
        // With no colour to resolve, resolveColor returns the fallback.
        assertEquals(Color.BLACK, helper.resolveColor(null, Color.BLACK))

        helper.update(mapper.readTree("""{"contrast_mode": "light"}"""))
        assertEquals(ContrastModeHelper.Appearance.Light, helper.appearance)
        // A new update rebuilds everything from its tree alone, so the light palette's primary
        // returns and the earlier override is gone.
        assertEquals("overrides of an earlier theme are gone", 0xFFFB4F15.toInt(), helper.getColor(ContrastModeColor.Primary))

        helper.update(null)
        // A null tree returns the helper to its default state, where the fallback is given back.
        assertEquals(Color.RED, helper.getColor(ContrastModeColor.Primary, Color.RED))
    }
}
