/*
 * Starts event activation from the function's parameters by navigating to the sync screen as an
 * invitation. A direct activation code navigates at once; given non-empty eid and pid, a coroutine
 * in the application scope gathers invitations from every email or account-login account and
 * activates the one whose eid and pid both match. The loading indicator is hidden before each
 * navigation, and both paths run if all three parameters are present.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.models.Invitation
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import o.ServiceLocator
import common.PrireRoRepository

class ActivateEventFunction : PrireRoFunction() {

    override fun execute(root: Fragment) {

        (parameters["actcode"] as? String)?.let { actCode ->
            hideLoading(root)
            activateEvent(root, actCode)
        }

        val eid = parameters["eid"] as? String
        val pid = parameters["pid"] as? String

        if (!eid.isNullOrEmpty() && !pid.isNullOrEmpty()) {

            // Fetch the invitations for the accounts
            ServiceLocator.applicationScope.launch {
                val repository: PrireRoRepository = ServiceLocator.repository()
                val types = arrayOf(DBAccount.Type.Email, DBAccount.Type.AccountLogin)
                // first() takes the current account list once instead of observing later changes.
                val accounts = repository.accounts().distinctUntilChanged().first()
                    .filter { it.type in types }
                val invitations = mutableListOf<Invitation>()
                for (account in accounts) {
                    // Non-success results are skipped, so one failing account still leaves the
                    // other accounts' invitations in the list.
                    val result = repository.getInvitations(account.token ?: "")
                    if (result is NetworkResult.Success) {
                        val response = result.data
                        // Nested invitations are collected after the top-level ones
                        val nested = response.invitations.flatMap { it.invitations ?: emptyList() }
                        invitations.addAll(response.invitations)
                        invitations.addAll(nested)
                    }
                }

                hideLoading(root)

                // find returns the first match, so a top-level invitation is chosen over a nested
                // one with the same eid and pid.
                invitations.find {
                    it.eid == eid && it.pid == pid
                }
                    ?.let { invitation ->
                        if (root.isAdded && root.view != null) {
                            // Navigation happens only while the fragment is still added and has a
                            // view, since the fetch can finish after it is gone.
                            activateEvent(root, invitation.actcode)
                        }
                    }
            }

        }

    }

    private fun activateEvent(root: Fragment, actCode: String) {
        val destination = SyncFragment.syncFragmentDirections(actCode, SyncParams.isAnInvitation(true), null)

        root.findNavController().navigate(destination)
    }

    private fun hideLoading(root: Fragment) {
        (root.activity as? PrireRoActivity)?.setLoading(false)
    }
}
