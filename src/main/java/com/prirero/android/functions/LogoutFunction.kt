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
import o.AppLog

class LogoutFunction(
    private val repository: ActivationRepository = ServiceLocator.activationRepository(),
    private val scope: CoroutineScope = ServiceLocator.applicationScope
) : PrireRoFunction() {

    override fun execute(mFrg: Fragment) {
        // Without a current event, logout does nothing at all.
        if (repository.hasCurrentEvent()) {
            scope.launch {
                val event = getActiveEvent()
                repository.prepareEvent(event)
                val actCode = event.actCode
                val accounts = repository.fetchAccounts(actCode)
                // Null and empty tokens count as absent.
                val isHasInvitationToken = accounts.any { !it.invitationToken.isNullOrEmpty() }
                if (isHasInvitationToken) {
                    // Both success and error go on to revokeActivation, so a failed revocation
                    // never blocks logout.
                    revokeInvitationToken(accounts, InvitationTokenRevoker(mFrg.viewLifecycleOwner), object :
                        InvitationTokenRevocation.ResponseHandler {
                        override fun onRevokeSuccess() {
                            revokeActivation(mFrg, event)
                        }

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
        // Each account with a non-empty token gets its own revoke call, and all calls share one
        // handler.
        accounts.forEach { account ->
            if (account.invitationToken.isNullOrEmpty().not()) {
                revoker.revoke(account, responseHandler)
            }
        }
    }

    internal fun revokeActivation(mFrg: Fragment, activeEvent: PrireRoEvent) {
        scope.launch {
            // The access token is blanked first. Navigation waits until clearActivation returns
            // from the IO dispatcher.
            repository.accessToken.set("")
            withContext(repository.ioDispatcher) {
                repository.clearActivation(activeEvent)
            }
            showEventList(mFrg)
        }
    }

    /**
     * Consecutive equal account lists are dropped, so collectors see only changes.
     */
    fun getAccounts(): Flow<List<DBAccount>> =
        repository.accountDao.observeAccounts().distinctUntilChanged()

    fun getActiveEvent(): PrireRoEvent {
        return ServiceLocator.activationRepository().currentEvent
    }

    fun showEventList(mFrg: Fragment) {
        val navController = mFrg.findNavController()
        val deepLink =
            EventListFragment.navDirection(false).apply {
                // The parameters are copied into a LinkedHashMap, which is Serializable and keeps
                // their order. Null parameters add no "params" argument.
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
