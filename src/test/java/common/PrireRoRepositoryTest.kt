package common

import app.BaseAccountApi
import app.StandInServerRule
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.runBlocking
import o.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * ServiceLocator.repository() as ActivateEventFunction uses it: an account's invitations, read from
 * the stand-in server that ApiConfig points at, and a failed look-up given back as an Error. The app's
 * HTTP client keeps its cookies and cache with the app, so the test runs in it.
 */
@RunWith(RobolectricTestRunner::class)
class PrireRoRepositoryTest {

    @get:Rule
    val server = StandInServerRule()
    private val client get() = server.client

    @Test
    fun invitationsOfASignedInAccountAndAnUnknownToken() = runBlocking {
        val token = client.obj(client.call("POST", client.url(BaseAccountApi.API_SIGNIN),
            mapOf("email" to "ada@example.org", "password" to "Analytical-Engine-1843",
                "branding" to "default", "scheme" to "default")))["token"] as String

        val result = ServiceLocator.repository().getInvitations(token)
        assertTrue(result is NetworkResult.Success)
        val response = (result as NetworkResult.Success).data
        assertEquals("acc-ada", response.account)
        assertEquals(listOf("ev-summit", "ev-meetup"), response.invitations.map { it.eid })
        assertEquals("ADA-SUMMIT", response.invitations[0].actcode)

        // ActivateEventFunction skips an account whose look-up fails
        val unknown = ServiceLocator.repository().getInvitations("no-such-token")
        assertEquals(401, (unknown as NetworkResult.Error).httpCode)
    }
}
