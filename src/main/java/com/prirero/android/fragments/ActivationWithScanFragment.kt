/*
 * Handles the two kinds of scan results passed up by the ActivateScanFragment base class. For an
 * activation code, it asks the legal requirements manager about the brand and short code. On the
 * missing callback it activates at once, on success it shows an EventPolicyDialog whose callback
 * activates, and on failure it logs the error and shows an error dialog. Activation clears the
 * child fragment back stack and navigates to the sync screen with the code. For an invitation
 * email, it saves an email account carrying the token and then navigates to the event list,
 * dropping the whole navigation graph from the back stack.
 */
package com.prirero.android.fragments

import android.os.Bundle

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.coroutineScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

import com.samsara.beyond23.R
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.EventListFragment
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.legalrequirements.dialog.EventPolicyDialog

import kotlinx.coroutines.launch

import app.BrandProvider
import app.ShortCodeFormatter
import common.toBrandCode
import o.ErrorDialogHelper
import shared.ErrorLogger
import o.ServiceLocator

class ActivationWithScanFragment : ActivateScanFragment() {

    override fun onActivationCodeScanned(activationCode: String) {
        activateByCodeOrShowLegalRequirements(activationCode, childFragmentManager)
    }

    private fun activateByCodeOrShowLegalRequirements(activationCode: String, fragmentManager: FragmentManager) {
        // An empty code skips formatting and queries with an empty short code; any other code is
        // passed through toBrandCode and then formatted.
        val shortCode = if (activationCode.isNotEmpty()) ShortCodeFormatter.format(toBrandCode(activationCode)) else ""
        val brandId = BrandProvider.getInstance().value()
        val legalRequirementsManager = ServiceLocator.legalRequirementsManager()
        legalRequirementsManager.getLegalRequirementsForBrandAndShortCode(brandId, shortCode, object : LegalRequirementsManager.LoadLegalRequirementsCallback {
            override fun onDownloadMissing() {
                // popBackStack with a null name and POP_BACK_STACK_INCLUSIVE clears every entry on
                // this manager before navigating on.
                fragmentManager.popBackStack(null as String?, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                activateByCode(activationCode)
            }

            override fun onDownloadSuccess(legalRequirements: ArrayList<LegalRequirement>) {
                showPolicyDialog(activationCode, legalRequirements, fragmentManager)
            }

            override fun onDownloadFailed(error: Throwable) {
                ErrorLogger.logError(error.toString())
                // Uses childFragmentManager directly, which is the same manager that
                // onActivationCodeScanned passes in; activation does not go ahead on this path.
                ErrorDialogHelper.show(childFragmentManager, 1721, "general.operation_failed", null, null)
            }
        }, "ActivationWithScanFragment")
    }

    private fun showPolicyDialog(
        activationCode: String,
        legalRequirements: ArrayList<LegalRequirement>,
        fragmentManager: FragmentManager
    ) {
        // The lambda runs only when the dialog invokes it, and then follows the same path as
        // onDownloadMissing.
        val policyDialog = EventPolicyDialog.newInstance {
            fragmentManager.popBackStack(null as String?, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            activateByCode(activationCode)
        }
        val args = Bundle()
        // The requirements travel in the arguments bundle under legal_requirements, which Android
        // keeps if it recreates the dialog.
        args.putSerializable("legal_requirements", legalRequirements)
        policyDialog.arguments = args
        // The dialog is shown on the parent manager, while the back stack that gets cleared
        // belongs to the child manager.
        policyDialog.show(parentFragmentManager, "event_policy_dialog")
    }

    private fun activateByCode(activationCode: String) {
        // The direction carries the raw activation code, not the formatted short code, and marks
        // the sync as opened from the event list.
        val direction = SyncFragment.syncFragmentDirections(
            activationCode, SyncParams.openedFromEventList(true), null
        )
        findNavController().navigate(direction)
    }

    override fun onInvitationEmailScanned(token: String, email: String) {
        // Launched in the view lifecycle's scope, so the save and the navigation are cancelled if
        // the view is destroyed first.
        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            val brandId = BrandProvider.getInstance().value()
            ServiceLocator.eventRepository().saveAccount(
                DBAccount(email, DBAccount.Type.Email, brandId, null, null, null, null, null, token)
            )
            // Navigation runs only after saveAccount has returned within this coroutine.
            val proceedToEventList =
                EventListFragment.navDirection(false)
            findNavController().navigate(
                proceedToEventList,
                NavOptions.Builder()
                    .setPopUpTo(R.id.nav_graph, true)
                    .build()
            )
        }
    }
}
