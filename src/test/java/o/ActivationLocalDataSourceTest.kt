/*
 * Starts a JDK HttpServer on a free local port once for the whole class and records each request
 * body. The server answers 200 with a url when the posted JSON holds code good, and 403 with no
 * body otherwise. Both tests call ActivationLocalDataSource against it through await and check the
 * NetworkResult it returns.
 */
package o

import app.await
import com.prirero.android.activation.data.DsPublicLoginExtraResponse
import com.prirero.android.models.result.NetworkResult
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

/**
 * The activation forms posted to the endpoint that an activation page names (a local server here):
 * the form's values with the branding, the answer read as the page's response, a refusal as an
 * Error with its HTTP status.
 */
@RunWith(RobolectricTestRunner::class)
class ActivationLocalDataSourceTest {

    companion object {
        private lateinit var server: HttpServer
        private val bodies = mutableListOf<String>()

        private fun answer(exchange: HttpExchange, code: Int, body: String) {
            // A length of -1 tells HttpServer there is no body. The character length equals the
            // byte count only because these bodies are ASCII.
            exchange.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.length.toLong())
            exchange.responseBody.use { it.write(body.toByteArray()) }
        }

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 lets the system pick a free port; endpoint reads the chosen one back.
            server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
            server.createContext("/public-login") { exchange ->
                val body = exchange.requestBody.readBytes().decodeToString()
                // The handler runs on the server's own thread, so the list is guarded by the same
                // lock the tests take when reading it.
                synchronized(bodies) { bodies.add(body) }
                // The match is on the exact serialized text, so a space after the colon in the
                // posted JSON would get a 403.
                if (body.contains("\"code\":\"good\"")) answer(exchange, 200, "{\"url\":\"https://example.org/next\"}") else answer(exchange, 403, "")
            }
            server.start()
        }

        private fun endpoint(path: String) = "http://localhost:${server.address.port}$path"

        @AfterClass
        @JvmStatic
        fun stopServer() {
            // A delay of 0 stops the server without waiting for open exchanges.
            server.stop(0)
        }
    }

    @Test
    fun publicLoginPostsTheFormWithTheBrandingAndReadsTheAnswer() {
        val result = await(ActivationLocalDataSource().activateViaPublicLogin(endpoint("/public-login"), "brand", mapOf("code" to "good")))

        assertEquals(NetworkResult.Success(DsPublicLoginExtraResponse(url = "https://example.org/next")), result)
        val body = synchronized(bodies) { bodies.last() }
        assertTrue(body, body.contains("\"branding\":\"brand\""))
    }

    @Test
    fun aRefusedLoginIsAnErrorWithTheHttpStatus() {
        // The third-party login is sent to the same path as the public one. The bad code therefore
        // gets the handler's 403, which must come back as the Error's httpCode.
        val result = await(ActivationLocalDataSource().activateViaThirdPartyLogin(endpoint("/public-login"), "brand", mapOf("code" to "bad")))

        assertTrue(result.toString(), result is NetworkResult.Error && result.httpCode == 403)
    }
}
