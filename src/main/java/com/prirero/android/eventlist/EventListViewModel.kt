package com.prirero.android.eventlist

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.profileinstaller.ProfileInstallerInitializer
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.data.EventListActionType
import com.prirero.android.models.InvitationResponse
import com.prirero.android.models.result.NetworkResult
import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import o.ServiceLocator
import o.AudioAttributesImplApi26Parcelizer
import o.DeviceInfoRequest
import o.ErrorMessage
import o.EventAction
import o.EventRows
import o.InvitationRequest
import o.LayoutDirection
import o.`LayoutIntrinsics$minIntrinsicWidth$2`
import o.`SaversKt$UrlAnnotationSaver$1`
import o.SingleLiveEvent
import o.`SpannableExtensions_androidKt$setFontAttributes$1`
import o.handleOnBackPressed
import o.logError
import o.parseEvent
import o.setFillViewport

class EventListViewModel(
    savedState: `SpannableExtensions_androidKt$setFontAttributes$1`,
    private val appContainer: ServiceLocator = ServiceLocator.instance,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : LayoutDirection() {
    /**
     * The flag defaults to false when the saved state has no value under this key.
     */
    private val fromActivation: Boolean = savedState.get<Boolean>("EventListFragment#fromActivation") ?: false
    val actions = SingleLiveEvent<EventAction>()

    /**
     * Equal consecutive values are dropped, so observers are not re-notified for the same event.
     */
    val selectedEvent: LiveData<PrireRoEvent> =
        appContainer.repositories.eventRepository().currentEvent().distinctUntilChanged()

    val messages = SingleLiveEvent<ErrorMessage>()

    val accounts: LiveData<List<DBAccount>> =
        `LayoutIntrinsics$minIntrinsicWidth$2`.IconCompatParcelizer(
            appContainer.repositories.eventRepository().accounts().distinctUntilChanged()
        )

    val events: LiveData<List<PrireRoEvent>> =
        `LayoutIntrinsics$minIntrinsicWidth$2`.IconCompatParcelizer(
            appContainer.repositories.eventRepository().events().distinctUntilChanged()
        )

    // Event rows combined with the invitations loaded for each account
    val eventsRowList =
        `LayoutIntrinsics$minIntrinsicWidth$2`.IconCompatParcelizer(
            appContainer.repositories.eventRepository().events().distinctUntilChanged()
                .map { events -> events.filterNotNull() }
                .map { events -> events.map { event -> event to isCurrentEvent(event) } }
                .flowOn(dispatcher)
                .combine(
                    appContainer.repositories.eventRepository().accounts().distinctUntilChanged()
                        .map { accounts -> accounts.map { account -> account to loadInvitation(account) } }
                        .flowOn(dispatcher)
                ) { events, invitations -> EventRows(events, invitations) }
        )

    /**
     * This runs once per account each time the accounts flow emits. It returns null for account
     * types other than Email, AccountLogin and ThirdPartyClient, and for any error result. An
     * error also posts a message to the user.
     */
    suspend fun loadInvitation(eventAccount: DBAccount): InvitationResponse? {
        val result: NetworkResult<*>? = when (eventAccount.type) {
            DBAccount.Type.Email, DBAccount.Type.AccountLogin -> {
                loadEmailInvitation(eventAccount)
            }
            DBAccount.Type.ThirdPartyClient -> {
                loadTPLInvitation(eventAccount)
            }
            else -> {
                null
            }
        }

        return when (result) {
            is NetworkResult.Success<*> -> {
                result.data as InvitationResponse?
            }

            is NetworkResult.Error -> {
                // A missing HTTP code becomes 0, which falls through to the generic
                // invitations_failed message.
                eventsDataErrorReceived(
                    eventAccount,
                    result.httpCode?.toInt() ?: 0
                )
                logError(result.exception)
                null
            }

            else -> null
        }
    }

    private suspend fun loadEmailInvitation(eventAccount: DBAccount): NetworkResult<InvitationResponse> {
        val container = ServiceLocator.instance
        return withContext(container.ioContext) {
            // An account with no email is still queried, using an empty string.
            InvitationRequest(eventAccount.email ?: "", container).loadSync()
        }
    }

    private suspend fun loadTPLInvitation(eventAccount: DBAccount): NetworkResult<InvitationResponse> {
        val container = ServiceLocator.instance
        return withContext(container.ioContext) {
            DeviceInfoRequest(
                container,
                eventAccount.login ?: "",
                eventAccount.params
            ).loadSync()
        }
    }

    private fun eventsDataErrorReceived(account: DBAccount, serverCode: Int) {
        when (serverCode) {
            HttpURLConnection.HTTP_UNAUTHORIZED -> {
                // On 401 the message is posted first. Account error handling then runs in its own
                // coroutine, so this call returns without waiting for it.
                messages.post(ErrorMessage(1700, "account.tpl.unauthorized"))

                AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(this).launch {
                    appContainer.handleAccountError(account)
                }
            }

            else -> messages.post(
                ErrorMessage(
                    1703,
                    "account.tpl.invitations_failed"
                )
            )
        }
    }

    fun handleOnBackPressed(fragment: EventListFragment) {
        AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(this).launch {
            handleOnBackPressed(fragment, this@EventListViewModel)
        }
    }

    companion object {
        fun currentSelectedEvent(): PrireRoEvent = ServiceLocator.instance.run {
            // This throws instead of returning null when no event is selected. Callers must only
            // use it after a selection exists.
            if (selectedEvent == null) throw UninitializedPropertyAccessException("")
            else selectedEvent!!
        }

        fun handleFragmentManager(manager: FragmentManager) {
            parseEvent.read(manager)
        }
    }

    fun selectEvent(event: PrireRoEvent, isFromMenu: Boolean = false) {
        // Picking the already selected event only pops the fragment. Coming from the menu always
        // switches, even to the same event.
        if (isCurrentEvent(event) && !isFromMenu) {
            actions.send(EventAction(EventListActionType.POP_FRAGMENT, event))
        } else {
            actions.send(EventAction(EventListActionType.SWITCH_EVENT, event))
        }
    }

    enum class EventTimeStatus(val statusString: String) {
        SELECTED("SELECTED"),
        TESTING("TESTING"),
        CURRENT("CURRENT"),
        UPCOMING("UPCOMING"),
        PAST("PAST"),
        UNKNOWN("UNKNOWN");

        companion object {
            /**
             * Matching ignores case, so "upcoming" gives UPCOMING. A null or unmatched string
             * gives PAST, not UNKNOWN.
             */
            fun fromString(stringValue: String?): EventTimeStatus {
                return EventTimeStatus.entries.firstOrNull {
                    stringValue.equals(it.statusString, ignoreCase = true)
                } ?: PAST
            }
        }
    }

    private fun isCurrentEvent(event: PrireRoEvent): Boolean {
        // The null check comes first, so the throwing branch is not reached. With no selected
        // event the result is false.
        if (ServiceLocator.instance.selectedEvent != null &&
            ServiceLocator.instance.run {
                    if (selectedEvent == null) throw UninitializedPropertyAccessException("") else selectedEvent!!
            } == event
        ) {
            return true
        }
        return false
    }

    fun removeEventClicked(event: PrireRoEvent) {
        AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(this).launch {
            appContainer.removeEvent(event)
            // Toolbar navigation is cleared only after removeEvent has finished.
            actions.send(EventAction(EventListActionType.CLEAR_TOOLBAR_NAVIGATION, null))
        }
    }

    class ContextRunnable(var context: Context) : Runnable {
        override fun run() {
            ProfileInstallerInitializer.RemoteActionCompatParcelizer(context)
        }
    }

    class SavedStateFactory(
        viewport: setFillViewport,
        bundler: Bundle?
    ) : `SaversKt$UrlAnnotationSaver$1`(viewport, bundler) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : LayoutDirection> RemoteActionCompatParcelizer(
            key: String,
            modelClass: Class<T>,
            handle: `SpannableExtensions_androidKt$setFontAttributes$1`
        ): T = EventListViewModel(handle) as T
    }
}
