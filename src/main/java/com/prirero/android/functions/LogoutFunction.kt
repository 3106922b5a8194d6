/*
 * Logs the user out of the current event. In the application scope it loads the active event and
 * its accounts, revokes any invitation tokens, then clears the activation and returns to the event
 * list. Revocation sends one request per token and gathers the results through a shared counter,
 * so activation is cleared only once every request has answered, whether it succeeded or failed.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.samsara.beyond23.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.EventListFragment
import core.ActivationRepository
import core.InvitationTokenRevocation
import core.InvitationTokenRevoker
import o.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import o.AppLog

class LogoutFunction(
    private val repository: ActivationRepository = ServiceLocator.activationRepository(),
    private val scope: CoroutineScope = ServiceLocator.applicationScope
) : PrireRoFunction() {

    override fun execute(mFrg: Fragment) {
        // When there is no current event, logout does nothing; everything below reads
        // repository.currentEvent.
        if (repository.hasCurrentEvent()) {
            scope.launch {
                val event = getActiveEvent()
                repository.prepareEvent(event)
                val actCode = event.actCode
                val accounts = repository.fetchAccounts(actCode)
                val isHasInvitationToken = accounts.any { !it.invitationToken.isNullOrEmpty() }
                // The value is null while the fragment has no view; then no revoker can be built,
                // so tokens are left alone and logout goes straight to clearing the activation.
                val owner = mFrg.viewLifecycleOwnerLiveData.value
                if (isHasInvitationToken && owner != null) {
                    revokeInvitationToken(accounts, InvitationTokenRevoker(owner), object :
                        InvitationTokenRevocation.ResponseHandler {
                        override fun onRevokeSuccess() {
                            revokeActivation(mFrg, event)
                        }

                        // A failed revocation does not block logout; the error code is only logged
                        // before clearing continues.
                        override fun onRevokeError(errorCode: Int?) {
                            AppLog.warn(TAG, "Revoke invitation token error: $errorCode")
                            revokeActivation(mFrg, event)
                        }
                    })
                } else {
                    revokeActivation(mFrg, event)
                }
            }
        }
    }

    fun revokeInvitationToken(
        accounts: List<DBAccount>,
        revoker: InvitationTokenRevocation.Revoker,
        responseHandler: InvitationTokenRevocation.ResponseHandler
    ) {
        // Uses the same non-empty test as the loop below, so each revoke call lowers the count
        // exactly once. With no tokens, nothing is sent and responseHandler never fires, which is
        // why execute checks for tokens first.
        val pending = AtomicInteger(accounts.count { it.invitationToken.isNullOrEmpty().not() })
        val failed = AtomicBoolean(false)
        val lastError = AtomicReference<Int?>(null)
        // Example with three tokens where the second fails: pending goes 3, 2, 1, 0, and failed is
        // set, so the caller gets onRevokeError with that code. With several failures, the last
        // recorded code is reported.
        val sharedHandler = object : InvitationTokenRevocation.ResponseHandler {
            override fun onRevokeSuccess() {
                if (pending.decrementAndGet() == 0) {
                    if (failed.get()) responseHandler.onRevokeError(lastError.get())
                    else responseHandler.onRevokeSuccess()
                }
            }

            override fun onRevokeError(errorCode: Int?) {
                // The error is stored before the decrement, so whichever callback reaches zero
                // reads it.
                lastError.set(errorCode)
                failed.set(true)
                if (pending.decrementAndGet() == 0) {
                    responseHandler.onRevokeError(lastError.get())
                }
            }
        }
        accounts.forEach { account ->
            if (account.invitationToken.isNullOrEmpty().not()) {
                revoker.revoke(account, sharedHandler)
            }
        }
    }

    internal fun revokeActivation(mFrg: Fragment, activeEvent: PrireRoEvent) {
        scope.launch {
            // The access token is blanked before the database clear runs on the IO dispatcher.
            repository.accessToken.set("")
            withContext(repository.ioDispatcher) {
                repository.clearActivation(activeEvent)
            }
            // The fragment may be gone by the time clearing finishes; navigation is then skipped,
            // but the activation stays cleared.
            if (mFrg.isAdded) {
                showEventList(mFrg)
            }
        }
    }

    /**
     * Emits the stored account list on each change, skipping emissions equal to the previous list.
     */
    fun getAccounts(): Flow<List<DBAccount>> =
        repository.accountDao.observeAccounts().distinctUntilChanged()

    fun getActiveEvent(): PrireRoEvent {
        return repository.currentEvent
    }

    fun showEventList(mFrg: Fragment) {
        val navController = mFrg.findNavController()
        val deepLink =
            EventListFragment.navDirection(false).apply {
                // Any function parameters are copied into a LinkedHashMap so they can be passed as
                // a Serializable "params" argument.
                parameters?.let {
                    arguments.putSerializable("params", LinkedHashMap(it))
                }
            }
        // Clear the whole navigation graph from the back stack
        val navOptions =
            NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build()

        navController.navigate(deepLink, navOptions)
    }
}
