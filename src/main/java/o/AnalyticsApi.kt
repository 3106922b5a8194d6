package o

import com.prirero.android.utils.ObjectMapperFactory
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/** Sends the app's analytics events to the event's node, as JSON, with the app's one HTTP client. */
class AnalyticsApi {

    /** Posts [event] to [url] and answers the server's response (already closed: its status is what counts). */
    fun sendEvent(url: String, event: Map<String, Any>): Response {
        val body = ObjectMapperFactory.getMapper().writeValueAsString(event).toRequestBody("application/json".toMediaType())
        return ServiceLocator.httpClient().newCall(Request.Builder().url(url).post(body).build()).execute().also { it.close() }
    }
}
