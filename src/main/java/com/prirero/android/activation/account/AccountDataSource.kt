package com.prirero.android.activation.account

import androidx.lifecycle.LiveData
import com.prirero.android.activation.data.DsPublicLoginExtraResponse
import com.prirero.android.activation.data.EmailPinRequestData
import com.prirero.android.models.result.NetworkResult
import o.RequestId

/**
 * Each call returns LiveData of a NetworkResult; `out` lets an implementation return LiveData
 * typed with a subtype of it.
 */
interface AccountDataSource {

    fun checkExists(requestId: RequestId, email: String, appSchemeId: String, appBranding: String):
            LiveData<out NetworkResult<DsPrireRoAccountExistsResponse>>

    fun singIn(requestId: RequestId, email: String, password: String, branding: String, schema: String):
            LiveData<out NetworkResult<DsInvitationTokenResponse>>

    fun singUp(requestId: RequestId, email: String, password: String, branding: String, scheme: String):
            LiveData<out NetworkResult<DsAccountLoginSignUpResponse>>

    fun revokeTokenInvitation(requestId: RequestId, token: String):
            LiveData<out NetworkResult<DsPublicLoginExtraResponse>>

    /**
     * The caller supplies the RequestId; AccountDataModel builds one per call.
     */
    fun validateTokenInvitation(requestId: RequestId, emailPinRequestData: EmailPinRequestData, pageIndex: Int):
            LiveData<out NetworkResult<DsInvitationTokenResponse>>
}
