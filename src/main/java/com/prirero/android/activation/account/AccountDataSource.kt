/*
 * Contract for the account backend calls that AccountDataModel uses. Each method takes a
 * RemoteUrlLoader for its endpoint plus the operation's inputs and returns LiveData of a
 * NetworkResult. Implementations therefore report progress and outcome through one observable
 * rather than through callbacks.
 */
package com.prirero.android.activation.account

import androidx.lifecycle.LiveData
import com.prirero.android.activation.data.DsPublicLoginExtraResponse
import com.prirero.android.activation.data.EmailPinRequestData
import com.prirero.android.models.result.NetworkResult
import common.RemoteUrlLoader

interface AccountDataSource {

    fun checkExists(remoteUrlLoader: RemoteUrlLoader, email: String, appSchemeId: String, appBranding: String):
            LiveData<out NetworkResult<DsPrireRoAccountExistsResponse>>

    /**
     * The fifth parameter is named schema here, while AccountDataModel passes its scheme argument
     * into it by position.
     */
    fun signIn(remoteUrlLoader: RemoteUrlLoader, email: String, password: String, branding: String, schema: String):
            LiveData<out NetworkResult<DsInvitationTokenResponse>>

    fun signUp(remoteUrlLoader: RemoteUrlLoader, email: String, password: String, branding: String, scheme: String):
            LiveData<out NetworkResult<DsAccountLoginSignUpResponse>>

    fun revokeTokenInvitation(remoteUrlLoader: RemoteUrlLoader, token: String):
            LiveData<out NetworkResult<DsPublicLoginExtraResponse>>

    /**
     * The caller supplies the RemoteUrlLoader; AccountDataModel builds one per call.
     */
    fun validateTokenInvitation(remoteUrlLoader: RemoteUrlLoader, emailPinRequestData: EmailPinRequestData, pageIndex: Int):
            LiveData<out NetworkResult<DsInvitationTokenResponse>>
}
