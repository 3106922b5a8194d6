package app

import org.junit.Assert.assertEquals
import org.junit.Test

/** The new-meeting screen's earliest start: the next slot at or after now and the default start. */
class MeetingSlotsTest {

    private val minute = 60_000L
    private val day = 24 * 60 * minute
    private val defaultStart = 10 * day + 9 * 60 * minute // 09:00 UTC on day 10

    @Test
    fun slotsCountFromTheDefaultStartAndWholeDaysStartAtMidnight() {
        val interval = 30 * minute
        // before the default start: the default start itself
        assertEquals(defaultStart, PresenterUtils.earliestSlotMillis(defaultStart - day, defaultStart, interval, false))
        // on a slot: that slot; just past it: the next one
        assertEquals(defaultStart + interval, PresenterUtils.earliestSlotMillis(defaultStart + interval, defaultStart, interval, false))
        assertEquals(defaultStart + 2 * interval, PresenterUtils.earliestSlotMillis(defaultStart + interval + 1, defaultStart, interval, false))
        // the date picker takes the day of that slot
        assertEquals(10 * day, PresenterUtils.earliestSlotMillis(defaultStart + interval + 1, defaultStart, interval, true))
        assertEquals(11 * day, PresenterUtils.earliestSlotMillis(11 * day - 1, defaultStart, interval, true))
    }
}
