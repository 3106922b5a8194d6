package core

import app.BaseAccountApi
import app.StandInServerRule
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import kotlinx.coroutines.runBlocking
import o.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Logout's steps through ServiceLocator.activationRepository(): the stored accounts that were
 * invited to the event with its activation code (asked of the stand-in server), then the event
 * cleared from the store.
 */
@RunWith(RobolectricTestRunner::class)
class ActivationRepositoryTest {

    @get:Rule
    val server = StandInServerRule()
    private val client get() = server.client

    @Test
    fun logoutFindsTheEventsAccountsAndClearsTheEvent() = runBlocking {
        val token = client.obj(client.call("POST", client.url(BaseAccountApi.API_SIGNIN),
            mapOf("email" to "ada@example.org", "password" to "Analytical-Engine-1843",
                "branding" to "default", "scheme" to "default")))["token"] as String
        val store = ServiceLocator.eventDao()
        store.saveAccount(DBAccount("ada@example.org", DBAccount.Type.Email, invitationToken = "inv-1", token = token))
        store.saveAccount(DBAccount("nobody@example.org", DBAccount.Type.Email, token = "no-such-token"))
        val event = PrireRoEvent().apply { eid = "ev-summit"; pid = "p1"; actCode = "ADA-SUMMIT" }
        store.insertEvent(event)

        val repository = ServiceLocator.activationRepository()
        repository.prepareEvent(event)

        // only the account whose invitations hold the code; an account whose look-up fails is not one
        assertEquals(listOf("ada@example.org"), repository.fetchAccounts("ADA-SUMMIT").map { it.name })
        assertEquals(emptyList<String>(), repository.fetchAccounts("NO-SUCH-CODE").map { it.name })

        repository.clearActivation(event)
        assertFalse(repository.hasCurrentEvent())
        assertNull(store.findEvent("ev-summit", "p1"))
    }
}
