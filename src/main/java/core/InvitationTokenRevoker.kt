package core

import androidx.lifecycle.LifecycleOwner
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.models.result.NetworkResult
import o.DataModels

/**
 * Revokes an account's invitation token through the account data model; the result is observed
 * for as long as the owner lives.
 */
class InvitationTokenRevoker(private val owner: LifecycleOwner) : InvitationTokenRevocation.Revoker {

    override fun revoke(account: DBAccount, responseHandler: InvitationTokenRevocation.ResponseHandler) {
        DataModels.accountModel.revokeTokenInvitation(account.invitationToken ?: "").observe(owner) { result ->
            when (result) {
                is NetworkResult.Success -> responseHandler.onRevokeSuccess()
                is NetworkResult.Error -> responseHandler.onRevokeError(result.httpCode)
                else -> Unit
            }
        }
    }
}
