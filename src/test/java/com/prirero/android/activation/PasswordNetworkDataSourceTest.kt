package com.prirero.android.activation

import app.await
import com.prirero.android.activation.data.DsAccountLoginPasswordCheckResponse
import com.prirero.android.activation.data.DsAccountLoginPasswordRecoveryResponse
import com.prirero.android.activation.data.PasswordNetworkDataSource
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
 * The password requests of the account screens (strength check while the user types a new
 * password, reset mail) through the app's own network code, to a local server here.
 */
@RunWith(RobolectricTestRunner::class)
class PasswordNetworkDataSourceTest {

    companion object {
        private lateinit var server: HttpServer

        private fun answer(exchange: HttpExchange, code: Int, body: String) {
            exchange.sendResponseHeaders(code, body.length.toLong())
            exchange.responseBody.use { it.write(body.toByteArray()) }
        }

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
            server.createContext("/account/password/check") { exchange ->
                val body = exchange.requestBody.readBytes().decodeToString()
                answer(exchange, 200, if (body.contains("\"password\":\"abc\"")) "{\"score\":0}" else "{\"score\":3}")
            }
            server.createContext("/account/password/reset") { exchange ->
                val body = exchange.requestBody.readBytes().decodeToString()
                answer(exchange, 200, "{\"ok\":${body.contains("\"email\":\"known@example.org\"")}}")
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
    fun aWeakPasswordGetsALowerScoreThanAStrongOne() {
        val source = PasswordNetworkDataSource()

        val weak = await(source.checkPasswordStrength(endpoint("/account/password/check"), "abc"))
        val strong = await(source.checkPasswordStrength(endpoint("/account/password/check"), "Str0ng-enough"))

        assertEquals(NetworkResult.Success(DsAccountLoginPasswordCheckResponse(score = 0)), weak)
        assertEquals(NetworkResult.Success(DsAccountLoginPasswordCheckResponse(score = 3)), strong)
    }

    @Test
    fun aResetForAnUnknownAddressIsAnsweredNotOk() {
        val source = PasswordNetworkDataSource()

        val known = await(source.resetPassword(endpoint("/account/password/reset"), "known@example.org", "scheme", "brand"))
        val unknown = await(source.resetPassword(endpoint("/account/password/reset"), "nobody@example.org", "scheme", "brand"))

        assertTrue(known.toString(), known == NetworkResult.Success(DsAccountLoginPasswordRecoveryResponse(ok = true)))
        assertTrue(unknown.toString(), unknown == NetworkResult.Success(DsAccountLoginPasswordRecoveryResponse(ok = false)))
    }
}
