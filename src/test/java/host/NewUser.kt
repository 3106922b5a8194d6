package host

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import o.ServiceLocator

/**
 * Test set-up: the app's event store (the locator's, kept for the whole test run) holds no events,
 * as for a new user, whatever earlier tests stored in it.
 */
object NewUser {
    @JvmStatic
    fun apply() = runBlocking {
        val repository = ServiceLocator.eventRepository()
        repository.events().first().forEach { repository.removeEvent(it) }
    }
}
