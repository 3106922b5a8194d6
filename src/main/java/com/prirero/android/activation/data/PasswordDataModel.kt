package com.prirero.android.activation.data

import androidx.lifecycle.LiveData
import com.prirero.android.models.result.NetworkResult
import app.BaseAccountApi
import common.RemoteUrlLoader

/**
 * Each call builds a new RemoteUrlLoader for the endpoint of that operation, so callers pass
 * only the user's inputs and never choose the endpoint themselves.
 */
class PasswordDataModel<T : PasswordDataSource>(private val dataSource: T) {

    fun checkPasswordStrength(password: String): LiveData<out NetworkResult<DsAccountLoginPasswordCheckResponse>> {
        return dataSource.checkPasswordStrength(RemoteUrlLoader(BaseAccountApi.API_PASSWORD_CHECK), password)
    }

    fun changePassword(token: String, newPassword: String): LiveData<out NetworkResult<DsAccountLoginRecoveryResponse>> {
        return dataSource.changePassword(RemoteUrlLoader(BaseAccountApi.API_PASSWORD_CHANGE), token, newPassword)
    }

    fun resetPassword(
        email: String,
        appSchemeId: String,
        appBranding: String
    ): LiveData<out NetworkResult<DsAccountLoginPasswordRecoveryResponse>> {
        return dataSource.resetPassword(RemoteUrlLoader(BaseAccountApi.API_PASSWORD_RESET), email, appSchemeId, appBranding)
    }
}
