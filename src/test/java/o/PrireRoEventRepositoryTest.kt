package o

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The event store as the event list reads it: stored events and accounts, and their removal. */
@RunWith(RobolectricTestRunner::class)
class PrireRoEventRepositoryTest {

    @Test
    fun theListSeesStoredEventsAndAccountsAndTheirRemoval() = runBlocking {
        val repository = ServiceLocator.eventRepository()
        val event = PrireRoEvent().apply { eid = "ev-list"; pid = "p1"; actCode = "LIST-CODE" }
        val account = DBAccount("list@example.org", DBAccount.Type.Email, token = "t-1")
        repository.insertEvent(event)
        repository.saveAccount(account)

        assertTrue(repository.events().first().any { it.eid == "ev-list" })
        assertTrue(repository.accounts().first().any { it.name == "list@example.org" })
        assertEquals("list@example.org", repository.findFirstAccount()?.name)

        repository.removeEvent(event)
        repository.removeAccount(account)
        assertFalse(repository.events().first().any { it.eid == "ev-list" })
        assertFalse(repository.accounts().first().any { it.name == "list@example.org" })
    }
}
