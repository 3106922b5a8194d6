/*
 * Backs the event list screen: it exposes the repository's events and accounts as LiveData, and
 * builds row data that pairs each event with whether it is the selected one and each account with
 * the invitations fetched for it. Invitation fetches go through the repository according to
 * account type. A failed fetch becomes a posted ErrorMessage, and an unauthorized reply also hands
 * the account to the service locator's error handler. User choices such as selecting or removing
 * an event reach the view through the one-shot actions stream, and SavedStateFactory builds the
 * view model from a SavedStateHandle.
 */
package com.prirero.android.eventlist

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.distinctUntilChanged
import androidx.profileinstaller.ProfileInstaller
import androidx.savedstate.SavedStateRegistryOwner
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
import o.ErrorMessage
import o.EventListAction
import o.EventRows
import o.SingleLiveEvent
import shared.ErrorLogger.logError

class EventListViewModel(
    savedState: SavedStateHandle,
    private val appContainer: ServiceLocator = ServiceLocator,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {
    /**
     * Read once at construction; when the key is absent the flag is false.
     */
    private val fromActivation: Boolean = savedState.get<Boolean>("EventListFragment#fromActivation") ?: false
    val actions = SingleLiveEvent<EventListAction>()

    /**
     * Emits only when the current event changes, so observers are not re-notified with an equal
     * value.
     */
    val selectedEvent: LiveData<PrireRoEvent> =
        appContainer.eventRepository().observeCurrentEvent().distinctUntilChanged()

    val messages = SingleLiveEvent<ErrorMessage>()

    /**
     * The flow is collected only while the LiveData has active observers.
     */
    val accounts: LiveData<List<DBAccount>> =
        appContainer.eventRepository().accounts().distinctUntilChanged().asLiveData()

    val events: LiveData<List<PrireRoEvent>> =
        appContainer.eventRepository().events().distinctUntilChanged().asLiveData()

    // Event rows combined with the invitations loaded for each account
    val eventsRowList =
        (
            appContainer.eventRepository().events().distinctUntilChanged()
                .map { events -> events.filterNotNull() }
                .map { events -> events.map { event -> event to isCurrentEvent(event) } }
                .flowOn(dispatcher)
                .combine(
                    appContainer.eventRepository().accounts().distinctUntilChanged()
                        .map { accounts -> accounts.map { account -> account to loadInvitation(account) } }
                        .flowOn(dispatcher)
                ) { events, invitations -> EventRows(events, invitations) }
        ).asLiveData()

    /**
     * Picks the fetch by account type: Email and AccountLogin send the account token,
     * ThirdPartyClient sends its activation endpoint and body, and any other type yields null with
     * no request. A success returns its data cast to InvitationResponse. An error posts a message,
     * logs the exception and returns null; for example, httpCode 401 posts the unauthorized
     * message and starts account error handling.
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
                // A missing HTTP code becomes 0, which falls to the generic failure message.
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
        return withContext(Dispatchers.IO) {
            // A null token is replaced by an empty string and the request is still made.
            ServiceLocator.repository().getInvitations(eventAccount.token ?: "")
        }
    }

    private suspend fun loadTPLInvitation(eventAccount: DBAccount): NetworkResult<InvitationResponse> {
        return withContext(Dispatchers.IO) {
            ServiceLocator.repository().getInvitations(eventAccount.activationEndpoint ?: "", eventAccount.activationBody.orEmpty())
        }
    }

    /**
     * Uses postValue so it can run from a background coroutine. Only 401 triggers
     * handleAccountError, and every other code posts the generic invitations failure message.
     */
    private fun eventsDataErrorReceived(account: DBAccount, serverCode: Int) {
        when (serverCode) {
            HttpURLConnection.HTTP_UNAUTHORIZED -> {
                messages.postValue(ErrorMessage(1700, "account.tpl.unauthorized"))

                // Launched separately, so the invitation load returns null without waiting for
                // account handling to finish.
                viewModelScope.launch {
                    appContainer.handleAccountError(account)
                }
            }

            else -> messages.postValue(
                ErrorMessage(
                    1703,
                    "account.tpl.invitations_failed"
                )
            )
        }
    }

    /**
     * Runs the two-argument handleOnBackPressed in viewModelScope, so the work is cancelled if the
     * view model is cleared.
     */
    fun handleOnBackPressed(fragment: EventListFragment) {
        viewModelScope.launch {
            handleOnBackPressed(fragment, this@EventListViewModel)
        }
    }

    companion object {
        /**
         * Throws UninitializedPropertyAccessException when the holder has no event yet, so callers
         * must check or catch.
         */
        fun currentSelectedEvent(): PrireRoEvent = ServiceLocator.eventHolder().run {
            if (!isEventInitialized) throw UninitializedPropertyAccessException("")
            else event
        }

        fun clearBackStack(manager: FragmentManager) {
            // Passing null with POP_BACK_STACK_INCLUSIVE pops every entry on the back stack.
            manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    /**
     * Tapping the already selected event pops back to it. A request from the menu always sends a
     * switch, even for the same event.
     */
    fun selectEvent(event: PrireRoEvent, isFromMenu: Boolean = false) {
        if (isCurrentEvent(event) && !isFromMenu) {
            // setValue must be called on the main thread, so this is meant to be invoked from the
            // UI.
            actions.setValue(EventListAction(EventListActionType.POP_FRAGMENT, event))
        } else {
            actions.setValue(EventListAction(EventListActionType.SWITCH_EVENT, event))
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
             * Matches case-insensitively, and null or unmatched strings map to PAST; for example
             * "upcoming" gives UPCOMING and "later" gives PAST.
             */
            fun fromString(stringValue: String?): EventTimeStatus {
                return EventTimeStatus.entries.firstOrNull {
                    stringValue.equals(it.statusString, ignoreCase = true)
                } ?: PAST
            }
        }
    }

    /**
     * The initialization check runs first, so the throwing branch inside run is not reached.
     * Returns true only when the held event equals the given one.
     */
    private fun isCurrentEvent(event: PrireRoEvent): Boolean {
        if (ServiceLocator.eventHolder().isEventInitialized &&
            ServiceLocator.eventHolder().run {
                    if (!isEventInitialized) throw UninitializedPropertyAccessException("") else this.event
            } == event
        ) {
            return true
        }
        return false
    }

    fun removeEventClicked(event: PrireRoEvent) {
        viewModelScope.launch {
            // The toolbar action is sent only after removal completes, and it is set from
            // viewModelScope, which resumes on the main dispatcher.
            appContainer.eventRepository().removeEvent(event)
            actions.setValue(EventListAction(EventListActionType.CLEAR_TOOLBAR_NAVIGATION, null))
        }
    }

    fun removeAccountClicked(account: DBAccount) {
        viewModelScope.launch {
            // Delegates to the two-argument removeAccountClicked, passing this view model.
            removeAccountClicked(this@EventListViewModel, account)
        }
    }

    /**
     * Writes the app's profile through ProfileInstaller when run; because the context is a var, it
     * can be replaced before running.
     */
    class ContextRunnable(var context: Context) : Runnable {
        override fun run() {
            ProfileInstaller.writeProfile(context)
        }
    }

    class SavedStateFactory(
        owner: SavedStateRegistryOwner,
        defaultArgs: Bundle?
    ) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        /**
         * Ignores key and modelClass and always builds an EventListViewModel from the handle, so
         * the cast holds only when that class is requested.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T = EventListViewModel(handle) as T
    }
}
