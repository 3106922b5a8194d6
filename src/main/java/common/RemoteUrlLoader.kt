package common

import com.fasterxml.jackson.databind.ObjectMapper
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import o.ServiceLocator

/**
 * One backend endpoint: write builds the POST request that sends a map as a JSON body (with the
 * given headers), read sends it and returns the response, executeRequest sends a built request.
 */
class RemoteUrlLoader @JvmOverloads constructor(
    val url: String,
    private val headers: Map<String, String> = emptyMap()
) {

    @Throws(IOException::class)
    fun write(entity: Map<String, Any?>): Request {
        val json = mapper.writeValueAsString(entity)
        val builder = Request.Builder().url(url).post(json.toRequestBody(JSON))
        headers.forEach { (name, value) -> builder.header(name, value) }
        return builder.build()
    }

    @Throws(IOException::class)
    fun read(entity: Map<String, Any?>): Response = executeRequest(write(entity))

    companion object {
        private val JSON = "application/json; charset=utf-8".toMediaType()
        private val mapper = ObjectMapper()

        @JvmStatic
        @Throws(IOException::class)
        fun executeRequest(request: Request): Response = newCall(request).execute()

        /** A call of the request on the app's one HTTP client, to execute or enqueue. */
        @JvmStatic
        fun newCall(request: Request): Call = ServiceLocator.httpClient().newCall(request)
    }
}
