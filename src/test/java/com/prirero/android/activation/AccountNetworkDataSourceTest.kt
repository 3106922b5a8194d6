package com.prirero.android.activation

import app.await
import com.prirero.android.activation.account.AccountNetworkDataSource
import com.prirero.android.activation.account.DsInvitationTokenResponse
import com.prirero.android.activation.data.EmailPinRequestData
import com.prirero.android.models.result.NetworkResult
import common.RemoteUrlLoader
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
 * The account requests of the activation screens go through the app's own network code; the
 * endpoints are those of a local server here (the app's own come from ApiConfig once, when
 * BaseAccountApi is first used).
 */
@RunWith(RobolectricTestRunner::class)
class AccountNetworkDataSourceTest {

    companion object {
        private lateinit var server: HttpServer
        private val requests = mutableListOf<Pair<String, String>>()
        private const val TOKEN = "{\"token\":\"invitation-token\"}"

        private fun answer(exchange: HttpExchange, code: Int, body: String) {
            exchange.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.length.toLong())
            exchange.responseBody.use { it.write(body.toByteArray()) }
        }

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
            server.createContext("/account/signin") { exchange ->
                val body = exchange.requestBody.readBytes().decodeToString()
                synchronized(requests) { requests.add(exchange.requestURI.path to body) }
                if (body.contains("\"password\":\"right\"")) answer(exchange, 200, TOKEN) else answer(exchange, 401, "")
            }
            server.createContext("/tokens/invitations/validate") { exchange ->
                val body = exchange.requestBody.readBytes().decodeToString()
                if (body.contains("\"pin\":\"1234\"") && body.contains("\"token\":\"pin-token\"")) {
                    answer(exchange, 200, TOKEN)
                } else {
                    answer(exchange, 400, "{\"error\":\"Invalid PIN code\",\"error_code\":1161}")
                }
            }
            server.start()
        }

        private fun endpoint(path: String) = RemoteUrlLoader("http://localhost:${server.address.port}$path")

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop(0)
        }
    }

    @Test
    fun signInSendsTheCredentialsAndReturnsTheInvitationToken() {
        val source = AccountNetworkDataSource()

        val result = await(source.singIn(endpoint("/account/signin"), "user@example.org", "right", "brand", "scheme"))

        assertEquals(NetworkResult.Success(DsInvitationTokenResponse(token = "invitation-token")), result)
        val (path, body) = synchronized(requests) { requests.last() }
        assertEquals("/account/signin", path)
        assertTrue(body, body.contains("\"email\":\"user@example.org\"") && body.contains("\"branding\":\"brand\""))
    }

    @Test
    fun aRefusedSignInWithoutABodyIsAnErrorWithTheHttpStatus() {
        val source = AccountNetworkDataSource()

        val result = await(source.singIn(endpoint("/account/signin"), "user@example.org", "wrong", "brand", "scheme"))

        assertTrue(result.toString(), result is NetworkResult.Error && result.httpCode == 401)
    }

    @Test
    fun aWrongPinIsAnErrorWithTheBackEndCode() {
        val source = AccountNetworkDataSource()

        val right = await(source.validateTokenInvitation(endpoint("/tokens/invitations/validate"), EmailPinRequestData("1234", "pin-token", emptyMap()), 0))
        val wrong = await(source.validateTokenInvitation(endpoint("/tokens/invitations/validate"), EmailPinRequestData("9999", "pin-token", emptyMap()), 0))

        assertEquals(NetworkResult.Success(DsInvitationTokenResponse(token = "invitation-token")), right)
        assertTrue(wrong.toString(), wrong is NetworkResult.Error && wrong.httpCode == 1161)
    }
}
