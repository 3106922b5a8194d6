/*
 * Parses nav docs with the app's shared mapper, builds analytics events from them and checks the
 * properties the events carry. It also checks how events compare by equality and hash code, how
 * server error bodies are parsed, and the JSON that the app's own event writes. The tests share
 * only the mapper.
 */
package com.prirero.android.utils.analytics

import com.prirero.android.dto.ServiceErrorInfo
import com.prirero.android.models.navdoc.DocumentNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.events.HomeEvent
import com.prirero.android.utils.analytics.events.OpenSourceEvent
import com.prirero.android.utils.analytics.events.PendingEvent
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent
import com.prirero.android.utils.analytics.events.ShareDocumentEvent
import com.prirero.android.utils.analytics.events.TimedEvent
import com.prirero.android.utils.analytics.properties.NavProperty
import common.DefaultEventProperties
import common.DocumentShareProperties
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Analytics events as the screens build them: their properties, read from the nav doc that the
 * app parsed, and the identities by which the tracker pairs a timed event's start and end.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsEventsTest {

    /**
     * The same mapper the app uses, so NavDoc's subtype is chosen here exactly as it is in the
     * app.
     */
    private val mapper = ObjectMapperFactory.getMapper()

    @Test
    fun sharingADocumentReportsTheIdFromTheNavDocsAnalyticParams() {
        // The type document_nav makes the mapper build a DocumentNavDoc, which the next check
        // confirms before the cast.
        val doc = mapper.readValue("""
            {"id": "doc1", "type": "document_nav", "title": "Programme",
             "analytic_params": {"document_id": "fp-42", "document_type": "file"}}
        """, NavDoc::class.java)
        assertTrue(doc is DocumentNavDoc)

        val property = ShareDocumentEvent(doc as DocumentNavDoc).property as DocumentShareProperties
        assertEquals("fp-42", property.documentId)

        // A doc without analytic_params and a null doc both give a null document id, not an
        // exception.
        val withoutParams = mapper.readValue("""{"id": "doc2", "type": "document_nav"}""", NavDoc::class.java)
        assertNull((ShareDocumentEvent(withoutParams as DocumentNavDoc).property as DocumentShareProperties).documentId)
        assertNull((ShareDocumentEvent(null).property as DocumentShareProperties).documentId)
    }

    @Test
    fun timedEventsPairByNameAndPendingOnesShareOneSlot() {
        val opened = OpenSourceEvent()
        assertEquals("open_source_info", (opened.property as NavProperty).name)
        assertTrue("the tracker sets a timed event's duration", opened.property is DefaultEventProperties)
        // The event equals a TimedEvent named nav_evt but not one named other_evt, though its
        // property's name is open_source_info. So the event's own name, not its property's,
        // decides equality.
        assertEquals(TimedEvent("nav_evt"), opened)
        assertNotEquals(TimedEvent("other_evt"), opened)

        val home = HomeEvent()
        val property = home.property as NavProperty
        assertEquals("nav_home", property.id)
        assertEquals("offline in the test host", NavProperty.ConnectionModeType.OFFLINE, property.connectionMode)
        // The hash code matches a PendingEvent of a different name, so pending events all land in
        // the same hash slot.
        assertEquals(PendingEvent("any_evt").hashCode(), home.hashCode())
    }

    @Test
    fun serverErrorsAreReadFromTheirBodyAndUnreadableOnesGiveTheEmptyError() {
        val info = ServiceErrorInfo.fromErrorResponse("""{"error": "Invalid PIN", "error_code": 4031}""")
        assertEquals("Invalid PIN", info.errorText)
        assertEquals(4031, info.errorCode)
        // isErrorCodePresent is true only when the body holds error_code, as the next line's body
        // without it shows.
        assertTrue(info.isErrorCodePresent)

        assertFalse(ServiceErrorInfo.fromErrorResponse("""{"error": "Gone"}""").isErrorCodePresent)
        // assertSame checks identity: a body that isn't JSON, and a null body, both give back the
        // one shared nullStateObject.
        assertSame(ServiceErrorInfo.nullStateObject, ServiceErrorInfo.fromErrorResponse("<html>502</html>"))
        assertSame(ServiceErrorInfo.nullStateObject, ServiceErrorInfo.fromErrorResponse(null))
    }

    @Test
    fun prireRoEventsCarryTheirDocumentAndTheRunsSessionButNotTheirTrackingFlag() {
        val waiting = PrireRoAnalyticsEvent("waiting", "stream-1", "live_stream")
        val opened = PrireRoAnalyticsEvent("open", "doc-2", null, doNotTrack = true)

        @Suppress("UNCHECKED_CAST")
        val json = mapper.readValue(mapper.writeValueAsString(waiting), Map::class.java) as Map<String, Any?>
        assertEquals("waiting", json["name"])
        assertEquals("stream-1", json["document_id"])
        assertEquals("live_stream", json["document_type"])
        assertEquals("2.18.0", json["app_version"])
        assertNotNull(json["session_id"])
        // Two events built separately carry the same session id.
        assertEquals("one session for the app's run", waiting.sessionId, opened.sessionId)
        // Neither spelling of the flag appears in the JSON, so the flag stays local to the app.
        assertFalse(json.containsKey("doNotTrack") || json.containsKey("do_not_track"))
        // The default jitter falls between 0 and 10000 inclusive.
        assertTrue((json["jitter"] as Number).toLong() in 0L..10000L)
    }
}
