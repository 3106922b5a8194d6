package com.prirero.android.activation.data

import androidx.lifecycle.LiveData
import com.prirero.android.models.result.NetworkResult
import o.Credential
import o.CredentialValues

/**
 * Each call builds a new Credential from the CredentialValues preset for that operation, so
 * callers pass only the user's inputs and never choose the credential themselves.
 */
class PasswordDataModel<T : PasswordDataSource>(private val dataSource: T) {

    fun checkPasswordStrength(password: String): LiveData<out NetworkResult<DsAccountLoginPasswordCheckResponse>> {
        return dataSource.checkPasswordStrength(Credential(CredentialValues.forCheckPasswordStrength()), password)
    }

    fun changePassword(token: String, newPassword: String): LiveData<out NetworkResult<DsAccountLoginRecoveryResponse>> {
        return dataSource.changePassword(Credential(CredentialValues.forChangePassword()), token, newPassword)
    }

    fun resetPassword(
        email: String,
        appSchemeId: String,
        appBranding: String
    ): LiveData<out NetworkResult<DsAccountLoginPasswordRecoveryResponse>> {
        return dataSource.resetPassword(Credential(CredentialValues.forResetPassword()), email, appSchemeId, appBranding)
    }
}
