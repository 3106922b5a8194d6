/*
 * Blocks users through the repository from ServiceLocator and reads them back as the first value
 * its flow emits. runBlocking runs the suspend calls on the test thread. Each test uses its own
 * event keys, so entries left in the shared repository by one test don't show up in another.
 */
package common

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import o.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Blocking a user as BlockUserFunction does it (ServiceLocator.repository().blockUser) and reading
 * the blocked users back as UIPrireRoFunction does before it opens a profile.
 */
@RunWith(RobolectricTestRunner::class)
class BlockedUsersTest {

    @Test
    fun aBlockedUserIsBlockedInItsEventOnly() = runBlocking {
        val repository = ServiceLocator.repository()

        // blockUser returns true when the block is stored.
        assertTrue(repository.blockUser("e1p1", "p-42"))
        assertTrue(repository.blockUser("e1p1", "p-7"))

        // The list keeps the order in which users were blocked.
        assertEquals(listOf("p-42", "p-7"), repository.observeBlockedUsers("e1p1").first())
        assertEquals(emptyList<String>(), repository.observeBlockedUsers("e2p2").first())
    }

    @Test
    fun blockingTheSameUserTwiceKeepsOneEntry() = runBlocking {
        val repository = ServiceLocator.repository()

        repository.blockUser("e3p3", "p-42")
        repository.blockUser("e3p3", "p-42")

        // A repeated block of the same user in the same event adds no second row.
        assertEquals(listOf("p-42"), repository.observeBlockedUsers("e3p3").first())
    }
}
