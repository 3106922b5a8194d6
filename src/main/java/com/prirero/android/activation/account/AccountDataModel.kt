/*
 * Thin layer over an AccountDataSource for the account-exists check, sign-in, sign-up, and
 * revoking or validating an invitation token. Each method pairs its operation with the matching
 * BaseAccountApi endpoint constant. It returns the source's LiveData unchanged, so every loading,
 * success or error state comes from the source alone. The generic T lets callers keep the concrete
 * source type.
 */
package com.prirero.android.activation.account

import androidx.lifecycle.LiveData
import com.prirero.android.activation.data.DsPublicLoginExtraResponse
import com.prirero.android.activation.data.EmailPinRequestData
import com.prirero.android.models.result.NetworkResult
import app.BaseAccountApi
import common.RemoteUrlLoader

/**
 * Each call gets a fresh RemoteUrlLoader for the endpoint of that operation, then goes
 * on to dataSource.
 */
class AccountDataModel<T : AccountDataSource>(
    private val dataSource: T
) {
    fun checkExists(
        email: String, appSchemeId: String, appBranding: String
    ): LiveData<out NetworkResult<DsPrireRoAccountExistsResponse>> {
        return dataSource.checkExists(RemoteUrlLoader(BaseAccountApi.API_CHECK_EXISTS), email, appSchemeId, appBranding)
    }

    fun signIn(
        email: String, password: String, branding: String, scheme: String
    ): LiveData<out NetworkResult<DsInvitationTokenResponse>> {
        // branding and scheme are passed in that order, matching the source's branding and schema
        // parameters by position.
        return dataSource.signIn(RemoteUrlLoader(BaseAccountApi.API_SIGNIN), email, password, branding, scheme)
    }

    fun signUp(
        email: String, password: String, branding: String, scheme: String
    ): LiveData<out NetworkResult<DsAccountLoginSignUpResponse>> {
        return dataSource.signUp(RemoteUrlLoader(BaseAccountApi.API_SIGNUP), email, password, branding, scheme)
    }

    /**
     * Only the token is forwarded; no other argument takes part in revocation.
     */
    fun revokeTokenInvitation(token: String): LiveData<out NetworkResult<DsPublicLoginExtraResponse>> {
        return dataSource.revokeTokenInvitation(RemoteUrlLoader(BaseAccountApi.API_TOKEN_REVOKE), token)
    }

    fun validateTokenInvitation(
        emailPinRequestData: EmailPinRequestData,
        pageIndex: Int
    ): LiveData<out NetworkResult<DsInvitationTokenResponse>> {
        // The request data and pageIndex pass through untouched; this class checks neither of
        // them.
        return dataSource.validateTokenInvitation(RemoteUrlLoader(BaseAccountApi.API_TOKEN_VALIDATE), emailPinRequestData, pageIndex)
    }
}
