/*
 * Checks that deleteInvitation removes only the stored event whose "eid-pid" key matches. Three
 * events are stored, one known key and one unknown key are deleted, and the events left are
 * compared.
 */
package o

import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Removing an account deletes the stored event of each of its invitations, by "eid-pid". */
@RunWith(RobolectricTestRunner::class)
class InvitationRemovalTest {

    @Test
    fun onlyTheStoredEventOfThatEidAndPidGoes() = runBlocking {
        val repository = ServiceLocator.eventRepository()
        repository.insertEvent(PrireRoEvent().apply { eid = "ev-summit"; pid = "p-1" })
        repository.insertEvent(PrireRoEvent().apply { eid = "ev-summit"; pid = "p-2" })
        repository.insertEvent(PrireRoEvent().apply { eid = "ev-other"; pid = "p-1" })

        // The key is eid "ev-summit" and pid "p-1" joined by a hyphen, even though the eid itself
        // contains hyphens.
        repository.deleteInvitation("ev-summit-p-1")
        // No stored event has this key, so nothing is removed and the test goes on.
        repository.deleteInvitation("ev-unknown-p-9")

        val left = repository.events().first().map { "${it.eid}/${it.pid}" }
        assertEquals(
            listOf(false, true, true),
            listOf("ev-summit/p-1", "ev-summit/p-2", "ev-other/p-1").map { it in left }
        )
        // Removes every event still stored under these eids.
        repository.events().first().filter { it.eid in setOf("ev-summit", "ev-other") }.forEach { repository.removeEvent(it) }
    }
}
