/*
 * Holds a session's token, API key and id, plus holders for the Session, the search results as
 * LiveData and a done event. The Factory lets a ViewModelProvider build it with the default
 * config.
 */
package o

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import com.opentok.android.Session

class SessionViewModel(
    val token: String,
    val apiKey: String,
    val sessionId: String,
    val config: SessionConfig = ServiceLocator.sessionConfig
) : ViewModel() {
    val session = BrandingCache<Session>()
    val searchResults = config.searchResults.asLiveData()
    val events = config.events
    val done = EventBox<Void>()

    class Factory(
        private val token: String,
        private val apiKey: String,
        private val sessionId: String
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored, so the unchecked cast holds only when a SessionViewModel is
            // requested.
            return SessionViewModel(token, apiKey, sessionId) as T
        }
    }
}
