package com.prirero.android.eventlist

import com.prirero.android.domain.db.dto.DBAccount
import o.ServiceLocator

/** Delete account record and associated invitation data.
 * @param viewModel --viewModel that provides access to database
 * @param account --account needed to remove data
 */
internal suspend fun removeAccountClicked(viewModel: EventListViewModel, account: DBAccount) {
    ServiceLocator.eventRepository().removeAccount(account)

    // A null response or invitation list deletes nothing.
    viewModel.loadInvitation(account)?.invitations?.forEach {
        // Invitation keys are "eid-pid", e.g. eid "e1" and pid "p2" give "e1-p2".
        val pk = "${it.eid}-${it.pid}"
        ServiceLocator.eventRepository().deleteInvitation(pk)
    }
}
