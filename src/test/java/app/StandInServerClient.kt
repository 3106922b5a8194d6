package app

import com.fasterxml.jackson.databind.ObjectMapper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.junit.rules.ExternalResource
import standin.server.StandInServer
import java.io.File

/**
 * Runs the stand-in server (stubs/server) on a free loopback port and calls it with OkHttp, the
 * way the app's network code does: JSON bodies posted to the paths the app builds.
 */
class StandInServerClient : AutoCloseable {
    val server: StandInServer = StandInServer.start(appPort(), File("stubs/server/data"))
    private val client = OkHttpClient()
    private val mapper = ObjectMapper()

    /** The path of one of the app's URLs, sent to the running server. */
    fun url(appUrl: String): String = server.baseUrl() + java.net.URI(appUrl).rawPath

    fun call(method: String, url: String, body: Map<String, Any?>? = null, headers: Map<String, String> = emptyMap()): Response {
        val full = if (url.startsWith("http")) url else server.baseUrl() + url
        val requestBody = body?.let { mapper.writeValueAsString(it).toRequestBody("application/json".toMediaType()) }
        val builder = Request.Builder().url(full).method(method, requestBody)
        headers.forEach { (k, v) -> builder.header(k, v) }
        return client.newCall(builder.build()).execute()
    }

    /** The JSON answer as maps and lists; the response is closed. */
    fun json(response: Response): Any? = response.use { mapper.readValue(it.body!!.string(), Any::class.java) }

    @Suppress("UNCHECKED_CAST")
    fun obj(response: Response): Map<String, Any?> = json(response) as Map<String, Any?>

    override fun close() = server.stop()

    private companion object {
        /**
         * The port of the app's account URLs: BaseAccountApi builds them once a run (from ApiConfig's
         * setting, here a free loopback port when nothing set it yet), so each test's server listens there.
         */
        fun appPort(): Int {
            if (System.getProperty(ApiConfig.PROPERTY) == null) {
                System.setProperty(ApiConfig.PROPERTY, "http://localhost:" + java.net.ServerSocket(0).use { it.localPort })
            }
            return java.net.URI(BaseAccountApi.API_SIGNIN).port
        }
    }
}

/** The stand-in server for one test, with the app's ApiConfig pointed at it while the test runs. */
class StandInServerRule : ExternalResource() {
    val client = StandInServerClient()

    override fun before() {
        System.setProperty(ApiConfig.PROPERTY, client.server.baseUrl())
    }

    override fun after() {
        System.clearProperty(ApiConfig.PROPERTY)
        client.close()
    }
}
