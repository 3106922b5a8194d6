package o

import app.StandInServerClient
import com.prirero.android.domain.data.model.PrireRoEvent
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's HTTP client (ServiceLocator.httpClient(), as the repositories use it) sends the open
 * event's session with the requests to the event's node.
 */
@RunWith(RobolectricTestRunner::class)
@Suppress("UNCHECKED_CAST")
class HttpClientSessionTest {

    /**
     * One server client per test, closed in stop().
     */
    private val client = StandInServerClient()

    @After
    fun stop() {
        // Clears the held event so that no session outlives this test.
        EventHolder.getInstance().setEvent(null)
        client.close()
    }

    private fun openEvent(): PrireRoEvent {
        // The node lookup supplies node_url and event_id, which build the activation URL.
        val node = client.obj(client.call("GET", "/nodes/ada-summit"))
        // Activates with the event code, agreed blockers and empty legal-requirement lists, and
        // reads eid, pid and server_auth_headers from the reply.
        val activated = client.obj(client.call("POST", "${node["node_url"]}/api/v1/eid/${node["event_id"]}/activate",
            mapOf("code" to "ADA-SUMMIT", "language" to "en", "agreed_blockers" to true,
                "app_legal_requirements_ids" to emptyList<String>(), "event_legal_requirements_ids" to emptyList<String>())))
        val event = PrireRoEvent().apply {
            eid = activated["eid"] as String
            pid = activated["pid"] as String
            nodeUrl = node["node_url"] as String
            // This unchecked cast is why the class suppresses UNCHECKED_CAST.
            serverAuthHeaders = activated["server_auth_headers"] as Map<String, String>
        }
        // renewSession adds no header of its own, so the 200 expected below depends on this event
        // being open.
        EventHolder.getInstance().setEvent(event)
        return event
    }

    private fun renewSession(event: PrireRoEvent): Int {
        val request = Request.Builder().url("${event.nodeUrl}/api/v1/eid/${event.eid}/renew-session")
            .post(ByteArray(0).toRequestBody()).build()
        // use closes the response, and only the status code is returned.
        return ServiceLocator.httpClient().newCall(request).execute().use { it.code }
    }

    @Test
    fun theOpenEventsSessionGoesWithItsRequests() {
        // the node renews only a session that the request carries
        assertEquals(200, renewSession(openEvent()))
    }
}
