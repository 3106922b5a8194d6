/*
 * Holds the UI state for one session's details screen in a StateFlow, built from a SessionDetails
 * object read from saved state under "ARGS_SESSION_DETAILS" and kept in step with connectivity.
 * The init block first subscribes to connectivity changes and then seeds the state from the saved
 * arguments. The nested Factory builds the ViewModel with the monitor taken from ServiceLocator.
 */
package app

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import com.prirero.android.offline.sessiondetails.SessionDetails
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import o.ServiceLocator
import shared.ConnectivityMonitor
import shared.ConnectivityState

class SessionDetailsViewModel(
    connectivityMonitor: ConnectivityMonitor,
    savedStateStore: SavedStateHandle,
) : ViewModel() {

    /**
     * Starts with every field null and isOnline false; if the saved arguments are absent, only
     * isOnline ever changes.
     */
    val state = MutableStateFlow(SessionDetailsState())

    init {
        connectivityMonitor
            .states()
            .onEach { connectivity ->
                publish(state.value.copy(isOnline = connectivity == ConnectivityState.Online))
            }
            .launchIn(viewModelScope)

        savedStateStore
            .get<SessionDetails>("ARGS_SESSION_DETAILS")
            ?.let { details ->
                state.value = SessionDetailsState(
                    id = details.id,
                    title = details.title,
                    date = details.date,
                    hours = details.hours,
                    location = details.location,
                    isUserRegistered = details.isUserRegistered,
                    description = details.description,
                    speakers = details.speakers,
                    tags = details.tags.map { tag ->
                        Tag(
                            title = tag.label.orEmpty(),
                            fontColor = tag.fontColor.orEmpty(),
                            bgColor = tag.backgroundColor.orEmpty(),
                        )
                    },
                    isOnline = connectivityMonitor.isOnline(),
                )
            }
    }

    /**
     * Update the current state
     */
    private fun publish(newState: SessionDetailsState) {
        // StateFlow skips a value equal to the current one, so an unchanged copy does not notify
        // collectors.
        state.value = newState
    }

    data class SessionDetailsState(
        val id: String? = null,
        val title: String? = null,
        val date: String? = null,
        val hours: String? = null,
        val location: String? = null,
        val isUserRegistered: Boolean? = null,
        val description: String? = null,
        val speakers: List<String>? = null,
        val tags: List<Tag>? = null,
        val isOnline: Boolean = false,
    )

    data class Tag(
        val title: String,
        val fontColor: String,
        val bgColor: String,
    )

    class Factory(
        owner: SavedStateRegistryOwner,
        defaultArgs: Bundle?,
    ) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        /**
         * Any requested modelClass receives a SessionDetailsViewModel, cast without a check.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            savedStateStore: SavedStateHandle,
        ): T = SessionDetailsViewModel(
            connectivityMonitor = ServiceLocator.connectivityMonitor(),
            savedStateStore = savedStateStore,
        ) as T
    }

}
