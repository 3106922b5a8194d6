package app

import android.os.Bundle
import com.prirero.android.offline.sessiondetails.SessionDetails
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SessionDetailsViewModel(
    errorMethod: ConnectivityMonitor,
    savedStateStore: SavedStateStore,
) : ViewModelBase() {

    val state = ViewModelSupport.createStateHolder(SessionDetailsState(), null)

    init {
        errorMethod
            .connectivityStatus()
            .onEach { connectivity ->
                publish(state.readValue().copy(isOnline = connectivity == ConnectivityStatus.Connected))
            }
            .launchIn(ViewModelSupport.scopeOf(this))

        (savedStateStore
            .data["ARGS_SESSION_DETAILS"] as SessionDetails?)
            ?.let { details ->
                val newState = SessionDetailsState(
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
                    isOnline = errorMethod.connectivityStatus().value == ConnectivityStatus.Connected,
                )
                state.writeValue(newState)
            }
    }

    /**
     * Update the current state
     */
    private fun publish(newState: SessionDetailsState) {
        state.writeValue(newState)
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
        owner: SavedStateOwner,
        defaultArgs: Bundle?,
    ) : StateViewModelFactory(owner, defaultArgs) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModelBase> create(
            key: String,
            modelClass: Class<T>,
            savedStateStore: SavedStateStore,
        ): T = SessionDetailsViewModel(
            errorMethod = ConnectivityProvider.connectivityMonitor(),
            savedStateStore = savedStateStore,
        ) as T
    }

}
