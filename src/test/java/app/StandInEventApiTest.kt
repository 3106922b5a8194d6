package app

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Activation, the event's document store, app scripts, legal texts, device status and push
 * registration on the stand-in server, at the event paths the app builds from node_url and eid
 * ("{node_url}/api/v1/eid/{eid}/...").
 */
@Suppress("UNCHECKED_CAST")
class StandInEventApiTest {

    private val client = StandInServerClient()

    @After
    fun stop() = client.close()

    private fun eventUrl(event: Map<String, Any?>, rest: String) = "${event["node_url"]}/api/v1/eid/${event["eid"]}/$rest"

    private fun auth(event: Map<String, Any?>) = event["server_auth_headers"] as Map<String, String>

    private fun activate(eid: String, params: Map<String, Any?>) =
        client.call("POST", "/api/v1/eid/$eid/activate", params)

    @Test
    fun activationCodeFindsTheNodeAndOpensTheEventWithItsHome() {
        val node = client.obj(client.call("GET", "/nodes/ada-summit"))
        assertEquals("ev-summit", node["event_id"])

        val event = client.obj(client.call("POST", "${node["node_url"]}/api/v1/eid/${node["event_id"]}/activate",
            mapOf("code" to "ADA-SUMMIT", "language" to "en", "agreed_blockers" to true,
                "app_legal_requirements_ids" to emptyList<String>(), "event_legal_requirements_ids" to emptyList<String>())))
        assertEquals("p-ada", event["pid"])
        assertEquals("Spring Summit 2027", event["title"])
        val home = (event["config"] as Map<String, Any?>)["home"] as Map<String, Any?>
        val jsPath = (home["ds"] as Map<String, Any?>)["source"] as String

        val feed = client.obj(client.call("POST", eventUrl(event, jsPath), emptyMap(), auth(event)))
        assertEquals("Spring Summit 2027", feed["title"])
        assertEquals(listOf("block-welcome", "block-keynote"), (feed["blocks"] as List<Map<String, Any?>>).map { it["_id"] })
    }

    @Test
    fun unknownCodesAndUnacceptedBlockersAreRefused() {
        assertEquals(404, client.call("GET", "/nodes/NOPE-123").use { it.code })
        assertEquals(404, activate("ev-summit", mapOf("code" to "NOPE-123")).use { it.code })
        // a code of another event
        assertEquals(404, activate("ev-summit", mapOf("code" to "ADA-MEETUP")).use { it.code })

        val refused = client.obj(activate("ev-meetup", mapOf("code" to "ADA-MEETUP")))
        assertEquals(403, refused["error_code"])
        val event = client.obj(activate("ev-meetup",
            mapOf("code" to "ADA-MEETUP", "event_legal_requirements_ids" to listOf("meetup-photo-consent"))))
        assertEquals("p-ada-m", event["pid"])
    }

    @Test
    fun invitationTokenActivatesOnlyInvitedEvents() {
        val signIn = client.obj(client.call("POST", client.url(BaseAccountApi.API_SIGNIN),
            mapOf("email" to "grace@example.org", "password" to "Compiler-A0-1952")))
        val token = signIn["token"]
        assertEquals("p-grace", client.obj(activate("ev-summit", mapOf("token" to token)))["pid"])
        assertEquals(403, activate("ev-meetup", mapOf("token" to token, "event_legal_requirements_ids" to listOf("meetup-photo-consent"))).use { it.code })
        assertEquals(401, activate("ev-summit", mapOf("token" to "not-a-token")).use { it.code })
    }

    @Test
    fun documentStoreReplicatesAndRefusesStaleWrites() {
        val event = client.obj(activate("ev-summit", mapOf("code" to "ADA-SUMMIT")))
        val headers = auth(event)
        val changes = client.obj(client.call("GET", eventUrl(event, "changes"), null, headers))
        val lastSeq = (changes["last_seq"] as Number).toLong()
        assertEquals(39L, lastSeq)

        val navs = client.json(client.call("GET", eventUrl(event, "docs?type=nav"), null, headers)) as List<Map<String, Any?>>
        assertEquals(listOf("nav-home", "nav-agenda", "nav-people", "nav-rooms", "nav-sessions", "nav-tour", "nav-venue-site", "nav-keynote-live", "nav-keynote-note", "nav-guide", "nav-badge-scan", "nav-keynote-replay", "nav-new-meeting", "nav-new-message", "nav-chat-grace", "", "nav-news", "nav-feed", "nav-practical", "nav-more", "nav-downloads", "nav-scanner", "nav-board", "nav-feedback"), navs.map { it["_id"] })
        val menu = client.obj(client.call("GET", eventUrl(event, "docs/menu-main"), null, headers))
        assertEquals(4, (menu["items"] as List<*>).size)
        // the documents of one type
        val roomDocs = client.json(client.call("GET", eventUrl(event, "docs?type=location"), null, headers)) as List<Map<String, Any?>>
        assertEquals(listOf("Hall A", "Room 2"), roomDocs.map { it["title"] })

        val edited = menu + ("title" to "Main menu")
        val saved = client.obj(client.call("PUT", eventUrl(event, "docs/menu-main"), edited, headers))
        assertNotEquals(menu["_rev"], saved["rev"])
        // the same old revision again is a conflict
        assertEquals(409, client.call("PUT", eventUrl(event, "docs/menu-main"), edited, headers).use { it.code })

        val since = client.obj(client.call("GET", eventUrl(event, "changes?since=$lastSeq"), null, headers))
        assertEquals(listOf("menu-main"), (since["results"] as List<Map<String, Any?>>).map { it["id"] })
        val bulk = client.json(client.call("POST", eventUrl(event, "docs/_bulk_get"), mapOf("ids" to listOf("menu-main", "gone")), headers)) as List<Map<String, Any?>>
        assertEquals(listOf("Main menu", null), bulk.map { it["title"] })
        assertEquals(404, client.call("GET", eventUrl(event, "docs/gone"), null, headers).use { it.code })
    }

    @Test
    fun sessionOfAnotherEventIsRefused() {
        val summit = client.obj(activate("ev-summit", mapOf("code" to "ADA-SUMMIT")))
        val meetupDoc = "${summit["node_url"]}/api/v1/eid/ev-meetup/docs/menu-main"
        assertEquals(401, client.call("GET", meetupDoc, null, auth(summit)).use { it.code })
        assertEquals(200, client.call("GET", meetupDoc).use { it.code })
        assertEquals(200, client.call("POST", eventUrl(summit, "renew-session"), emptyMap(), auth(summit)).use { it.code })
        assertEquals(401, client.call("POST", eventUrl(summit, "renew-session"), emptyMap()).use { it.code })
    }

    @Test
    fun appScriptsAnswerFromTheEventsDocuments() {
        val event = client.obj(activate("ev-summit", mapOf("code" to "ADA-SUMMIT")))
        val headers = auth(event)
        fun script(path: String, params: Map<String, Any?>) = client.json(client.call("POST", eventUrl(event, path), params, headers))

        // the caller (p-ada) is not among the results
        val people = script("chats/participants_search", mapOf("searchTerm" to "a")) as List<Map<String, Any?>>
        assertEquals(listOf("p-grace", "p-alan"), people.map { it["_id"] })

        val day2 = script("agenda/calendar", mapOf("day" to "2027-04-02")) as Map<String, Any?>
        assertEquals(listOf("2027-04-01", "2027-04-02"), (day2["days"] as List<Map<String, Any?>>).map { it["date"] })
        assertEquals(listOf("s-closing"), (day2["sessions"] as List<Map<String, Any?>>).map { it["_id"] })

        // Room 2 holds a session at 1806577200, Hall A is free then; Hall A is too small for no one
        val during = script("actions/check-location-availability", mapOf("timestamp" to 1806577200, "duration" to 30, "capacity" to 3)) as Map<String, Any?>
        assertEquals(listOf("loc-hall-a"), (during["availableRooms"] as List<Map<String, Any?>>).map { it["_id"] })
        val big = script("actions/check-location-availability", mapOf("timestamp" to 1806570000, "duration" to 60, "capacity" to 401)) as Map<String, Any?>
        assertTrue((big["availableRooms"] as List<*>).isEmpty())
        assertTrue((big["availableTimeSlots"] as List<*>).isEmpty())
        assertEquals(404, client.call("POST", eventUrl(event, "nothing/here"), emptyMap(), headers).use { it.code })
    }

    @Test
    fun deviceStatusNeedsAllItsFields() {
        val event = client.obj(activate("ev-summit", mapOf("code" to "ADA-SUMMIT")))
        val status = mapOf("platform" to "android", "device" to "Pixel", "device_id" to "d-1",
            "app_version" to "2.18.0", "os_version" to "15", "system_locale" to "en_GB")
        assertEquals(400, client.call("POST", eventUrl(event, "log/app/status"), status - "os_version").use { it.code })
        assertNull(client.server.state().deviceStatusOf("ev-summit", "d-1"))
        assertEquals(200, client.call("POST", eventUrl(event, "log/app/status"), status).use { it.code })
        assertEquals("Pixel", client.server.state().deviceStatusOf("ev-summit", "d-1")!!["device"])
    }

    @Test
    fun pushRegistrationIsReplacedPerDeviceAndRemovedByToken() {
        val event = client.obj(activate("ev-summit", mapOf("code" to "ADA-SUMMIT")))
        val params = mapOf("platform" to "android", "app_version" to "2.18.0+1", "token" to "fcm-1",
            "device_name" to "Pixel", "device_id" to "d-1", "device_type" to "POD", "udid" to "N/A")
        val first = client.obj(client.call("POST", eventUrl(event, "push/register"), params))["push_token_id"]
        val second = client.obj(client.call("POST", eventUrl(event, "push/register"), params + ("token" to "fcm-2")))["push_token_id"]
        assertNotEquals(first, second)
        assertEquals(404, client.call("DELETE", eventUrl(event, "push/fcm-1")).use { it.code })
        assertEquals(200, client.call("DELETE", eventUrl(event, "push/fcm-2")).use { it.code })
        assertEquals(400, client.call("POST", eventUrl(event, "push/register"), params - "token").use { it.code })
    }

    @Test
    fun legalRequirementsAndCachedDocuments() {
        val brandOnly = client.obj(client.call("GET", "/legal/requirements/default"))
        assertEquals(listOf("terms-2026"), (brandOnly["legal_requirements"] as List<Map<String, Any?>>).map { it["id"] })
        val withEvent = client.obj(client.call("GET", "/legal/requirements/default/meetup27"))
        assertEquals(2, (withEvent["legal_requirements"] as List<*>).size)
        assertEquals(404, client.call("GET", "/legal/requirements/other-brand").use { it.code })

        val documents = client.call("GET", "/legal/documents/default/cache-all")
        val etag = documents.header("etag")!!
        assertTrue((client.obj(documents)["list_of_links"] as Map<*, *>).containsKey("en"))
        assertEquals(304, client.call("GET", "/legal/documents/default/cache-all", null, mapOf("If-None-Match" to etag)).use { it.code })
        assertEquals("legal/documents/default/event-list.html", client.obj(client.call("GET", "/legal/documents/default/event-list"))["url"])
    }
}
