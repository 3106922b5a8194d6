package app

import kotlinx.coroutines.Dispatchers
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

/**
 * The account API of BaseAccountApi (its URLs and its response handling) against the stand-in
 * server, with the seed accounts of stubs/server/data.
 */
class StandInAccountApiTest {

    private val client = StandInServerClient()
    private val api = BaseAccountApi(Dispatchers.Unconfined, Dispatchers.Unconfined)
    private val state = client.server.state()

    @After
    fun stop() = client.close()

    private fun post(apiUrl: String, body: Map<String, Any?>) = client.call("POST", client.url(apiUrl), body)

    /** Through BaseAccountApi.handleResponse: the JSON on 200, a Throwable otherwise. */
    @Suppress("UNCHECKED_CAST")
    private fun handled(apiUrl: String, body: Map<String, Any?>): Map<String, Any?> = with(api) {
        post(apiUrl, body).handleResponse({ b: ResponseBody ->
            com.fasterxml.jackson.databind.ObjectMapper().readValue(b.string(), Map::class.java) as Map<String, Any?>
        })
    }

    private fun signIn(email: String, password: String) = handled(
        BaseAccountApi.API_SIGNIN,
        mapOf("email" to email, "password" to password, "branding" to "default", "scheme" to "default")
    )

    @Test
    fun signInGivesATokenThatListsTheAccountsInvitations() {
        val token = signIn("Ada@example.org", "Analytical-Engine-1843")["token"] as String

        val answer = client.obj(client.call("GET", "/tokens/invitations/$token"))
        assertEquals("acc-ada", answer["account"])
        val invitations = answer["invitations"] as List<Map<String, Any?>>
        assertEquals(listOf("ev-summit", "ev-meetup"), invitations.map { it["eid"] })
        assertEquals(client.server.baseUrl().substringAfter("://"), (invitations[0]["node_url"] as String).substringAfter("://"))
        assertEquals("ADA-SUMMIT", invitations[0]["actcode"])
        assertEquals(listOf("conferences", "meetups"), (answer["categories"] as List<Map<String, Any?>>).map { it["id"] })
    }

    @Test
    fun wrongPasswordAndUnknownAccountAreRefused() {
        for ((email, password) in listOf("ada@example.org" to "Compiler-A0-1952", "nobody@example.org" to "x")) {
            try {
                signIn(email, password)
                fail("signed in as $email")
            } catch (e: Throwable) {
                // handleResponse throws the HTTP status message for anything but 200
                assertEquals("Unauthorized", e.message)
            }
        }
        val body = client.obj(post(BaseAccountApi.API_SIGNIN, mapOf("email" to "ada@example.org", "password" to "nope")))
        assertEquals(401, body["error_code"])
    }

    @Test
    fun existsAndSignUp() {
        assertEquals(true, handled(BaseAccountApi.API_CHECK_EXISTS, mapOf("email" to "grace@example.org"))["exists"])
        assertEquals(false, handled(BaseAccountApi.API_CHECK_EXISTS, mapOf("email" to "barbara@example.org"))["exists"])

        val weak = post(BaseAccountApi.API_SIGNUP, mapOf("email" to "barbara@example.org", "password" to "linus"))
        assertEquals(400, weak.code)
        weak.close()
        assertEquals(true, handled(BaseAccountApi.API_SIGNUP, mapOf("email" to "barbara@example.org", "password" to "Vitamin-C-1970"))["ok"])
        assertEquals(true, handled(BaseAccountApi.API_CHECK_EXISTS, mapOf("email" to "barbara@example.org"))["exists"])
        val again = post(BaseAccountApi.API_SIGNUP, mapOf("email" to "BARBARA@example.org", "password" to "Vitamin-C-1970"))
        assertEquals(409, again.code)
        again.close()

        // a new account signs in and has no invitations yet
        val token = signIn("barbara@example.org", "Vitamin-C-1970")["token"]
        assertTrue((client.obj(client.call("GET", "/tokens/invitations/$token"))["invitations"] as List<*>).isEmpty())
    }

    @Test
    fun passwordResetMailsATokenThatChangesThePasswordOnce() {
        assertEquals(false, handled(BaseAccountApi.API_PASSWORD_RESET, mapOf("email" to "nobody@example.org", "branding" to "default", "scheme" to "default"))["ok"])
        assertEquals(true, handled(BaseAccountApi.API_PASSWORD_RESET, mapOf("email" to "grace@example.org", "branding" to "default", "scheme" to "default"))["ok"])
        val resetToken = state.lastMail("grace@example.org").substringAfter("token: ")

        assertEquals(true, handled(BaseAccountApi.API_PASSWORD_CHANGE, mapOf("token" to resetToken, "newPassword" to "Cobol-Rules-1959"))["ok"])
        assertNotNull(signIn("grace@example.org", "Cobol-Rules-1959")["token"])
        val reused = post(BaseAccountApi.API_PASSWORD_CHANGE, mapOf("token" to resetToken, "newPassword" to "Other-1234-abc"))
        assertEquals(400, reused.code)
        reused.close()
    }

    @Test
    fun passwordStrengthScores() {
        fun score(password: String) = handled(BaseAccountApi.API_PASSWORD_CHECK, mapOf("password" to password))["score"]
        assertEquals(0, score("abc123"))
        assertEquals(1, score("abcdefgh1"))
        assertEquals(4, score("Abcdefgh-12345"))
    }

    @Test
    fun pinByMailActivatesTheAccountAndAnUnknownPinIsRefused() {
        val pinToken = client.obj(client.call("POST", "/tokens/invitations/email", mapOf("email" to "ada@example.org")))["token"]
        val pin = state.lastMail("ada@example.org").substringAfter("PIN: ")

        val wrong = post(BaseAccountApi.API_TOKEN_VALIDATE, mapOf("pin" to "000000", "token" to pinToken))
        assertEquals(400, wrong.code)
        assertEquals(1161, client.obj(wrong)["error_code"])

        val token = handled(BaseAccountApi.API_TOKEN_VALIDATE, mapOf("pin" to pin, "token" to pinToken))["token"]
        assertEquals("acc-ada", client.obj(client.call("GET", "/tokens/invitations/$token"))["account"])
        // the PIN token is used up
        assertEquals(1161, client.obj(post(BaseAccountApi.API_TOKEN_VALIDATE, mapOf("pin" to pin, "token" to pinToken)))["error_code"])
    }

    @Test
    fun pinTriesAreLimited() {
        val pinToken = client.obj(client.call("POST", "/tokens/invitations/email", mapOf("email" to "grace@example.org")))["token"]
        val pin = state.lastMail("grace@example.org").substringAfter("PIN: ")
        val wrongPin = if (pin == "111111") "222222" else "111111"
        val codes = (1..3).map { client.obj(post(BaseAccountApi.API_TOKEN_VALIDATE, mapOf("pin" to wrongPin, "token" to pinToken)))["error_code"] }
        assertEquals(listOf(1161, 1161, 1162), codes)
        assertEquals(1161, client.obj(post(BaseAccountApi.API_TOKEN_VALIDATE, mapOf("pin" to pin, "token" to pinToken)))["error_code"])
    }

    @Test
    fun revokedTokenNoLongerListsInvitations() {
        val token = signIn("grace@example.org", "Compiler-A0-1952")["token"]
        assertEquals(true, handled(BaseAccountApi.API_TOKEN_REVOKE, mapOf("token" to token))["ok"])
        val after = client.call("GET", "/tokens/invitations/$token")
        assertEquals(401, after.code)
        after.close()
        assertFalse(post(BaseAccountApi.API_TOKEN_REVOKE, mapOf("token" to token)).use { it.isSuccessful })
    }
}
