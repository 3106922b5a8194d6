package com.prirero.android.modules.meeting.data

import com.prirero.android.utils.ObjectMapperFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The meeting that the new-meeting screen edits, as its nav doc brings it: the participants come
 * back past the getter's integrity check, whose tables are empty in this build.
 */
@RunWith(RobolectricTestRunner::class)
class MeetingDataTest {

    @Test
    fun meetingFromItsNavDocKeepsItsParticipantsAndDuration() {
        val doc = ObjectMapperFactory.getMapper().readValue(
            """{"meeting":{"_id":"m-1","title":"Roadmap","duration":{"value":45},"start_time":1700000000,
               "participants":[{"fname":"Ada","lname":"Lovelace"}],"externals":["grace@example.org"],"timestamp":3}}""",
            MeetingNavDoc::class.java)

        val meeting = doc.meetingData
        assertEquals("m-1", meeting.meetingId)
        assertEquals(45, meeting.duration.value)
        assertEquals(listOf(mapOf("fname" to "Ada", "lname" to "Lovelace")), meeting.participants)
        assertEquals(listOf("grace@example.org"), meeting.externals)
    }
}
