package core

import com.prirero.android.domain.db.dto.DBAccount

/**
 * Revoking an account's invitation token: the revoker sends the request, the handler hears how it
 * ended.
 */
interface InvitationTokenRevocation {

    interface Revoker {
        fun revoke(account: DBAccount, responseHandler: ResponseHandler)
    }

    interface ResponseHandler {
        fun onRevokeSuccess()

        fun onRevokeError(errorCode: Int?)
    }
}
