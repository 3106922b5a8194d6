package com.prirero.android.activation.account

import androidx.lifecycle.LiveData
import com.prirero.android.activation.data.DsPublicLoginExtraResponse
import com.prirero.android.activation.data.EmailPinRequestData
import com.prirero.android.models.result.NetworkResult
import o.RequestId
import o.RequestIdProvider

/**
 * Each call gets a fresh RequestId from the RequestIdProvider method for that operation, then goes
 * on to dataSource.
 */
class AccountDataModel<T : AccountDataSource>(
    private val dataSource: T
) {
    fun checkExists(
        email: String, appSchemeId: String, appBranding: String
    ): LiveData<out NetworkResult<DsPrireRoAccountExistsResponse>> {
        // Here the scheme comes before the branding; signIn and signUp take the branding first.
        return dataSource.checkExists(RequestId(RequestIdProvider.existsRequestId()), email, appSchemeId, appBranding)
    }

    fun signIn(
        email: String, password: String, branding: String, scheme: String
    ): LiveData<out NetworkResult<DsInvitationTokenResponse>> {
        return dataSource.singIn(RequestId(RequestIdProvider.signInRequestId()), email, password, branding, scheme)
    }

    fun signUp(
        email: String, password: String, branding: String, scheme: String
    ): LiveData<out NetworkResult<DsAccountLoginSignUpResponse>> {
        return dataSource.singUp(RequestId(RequestIdProvider.signUpRequestId()), email, password, branding, scheme)
    }

    fun revokeTokenInvitation(token: String): LiveData<out NetworkResult<DsPublicLoginExtraResponse>> {
        return dataSource.revokeTokenInvitation(RequestId(RequestIdProvider.revokeRequestId()), token)
    }

    fun validateTokenInvitation(
        emailPinRequestData: EmailPinRequestData,
        pageIndex: Int
    ): LiveData<out NetworkResult<DsInvitationTokenResponse>> {
        // pageIndex goes through unchanged.
        return dataSource.validateTokenInvitation(RequestId(RequestIdProvider.validateRequestId()), emailPinRequestData, pageIndex)
    }
}
