package o

import java.io.IOException
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.Route

/**
 * Answers a 401 from the open event's node by renewing the event's session there once, then
 * sending the request again; a request that fails again after the renewal is given up.
 */
class ApiAuthenticator : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        val event = ServiceLocator.eventHolder().event ?: return null
        val request = response.request
        if (response.priorResponse != null || event.nodeUrl.isEmpty() || !request.url.toString().startsWith(event.nodeUrl)) {
            return null
        }
        val renewUrl = "${event.nodeUrl}/api/v1/eid/${event.eid}/renew-session"
        if (request.url.toString() == renewUrl) return null
        val renewal = Request.Builder().url(renewUrl).post(ByteArray(0).toRequestBody()).apply {
            event.serverAuthHeaders.forEach { (name, value) -> header(name, value) }
        }.build()
        val renewed = try {
            ServiceLocator.httpClient().newCall(renewal).execute().use { it.isSuccessful }
        } catch (e: IOException) {
            false
        }
        return if (renewed) request.newBuilder().build() else null
    }
}
