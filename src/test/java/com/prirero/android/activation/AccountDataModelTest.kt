package com.prirero.android.activation

import android.os.Looper
import app.ApiConfig
import com.prirero.android.activation.account.AccountDataModel
import com.prirero.android.activation.account.AccountNetworkDataSource
import com.prirero.android.activation.account.DsInvitationTokenResponse
import com.prirero.android.models.result.NetworkResult
import com.sun.net.httpserver.HttpServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

/**
 * The account requests of the activation screens go through the app's own network code to the
 * server named by the "app.api.baseUrl" setting.
 */
@RunWith(RobolectricTestRunner::class)
class AccountDataModelTest {

    companion object {
        private lateinit var server: HttpServer
        private val requests = mutableListOf<Pair<String, String>>()

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
            server.createContext("/account/signin") { exchange ->
                val body = exchange.requestBody.readBytes().decodeToString()
                synchronized(requests) { requests.add(exchange.requestURI.path to body) }
                val (code, answer) = if (body.contains("\"password\":\"right\""))
                    200 to """{"token":"invitation-token"}""" else 401 to ""
                exchange.sendResponseHeaders(code, if (answer.isEmpty()) -1 else answer.length.toLong())
                exchange.responseBody.use { it.write(answer.toByteArray()) }
            }
            server.start()
            System.setProperty(ApiConfig.PROPERTY, "http://localhost:${server.address.port}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop(0)
        }
    }

    private fun <T> await(result: androidx.lifecycle.LiveData<out NetworkResult<T>>): NetworkResult<T> {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val value = result.value
            if (value != null && value !is NetworkResult.Loading) return value
            Thread.sleep(10)
        }
        throw AssertionError("no answer from the server")
    }

    @Test
    fun signInSendsTheCredentialsAndReturnsTheInvitationToken() {
        val model = AccountDataModel(AccountNetworkDataSource())

        val result = await(model.signIn("user@example.org", "right", "brand", "scheme"))

        assertEquals(NetworkResult.Success(DsInvitationTokenResponse(token = "invitation-token")), result)
        val (path, body) = synchronized(requests) { requests.last() }
        assertEquals("/account/signin", path)
        assertTrue(body, body.contains("\"email\":\"user@example.org\"") && body.contains("\"branding\":\"brand\""))
    }

    @Test
    fun aRefusedSignInIsAnErrorWithTheHttpCode() {
        val model = AccountDataModel(AccountNetworkDataSource())

        val result = await(model.signIn("user@example.org", "wrong", "brand", "scheme"))

        assertTrue(result.toString(), result is NetworkResult.Error && result.httpCode == 401)
    }
}
