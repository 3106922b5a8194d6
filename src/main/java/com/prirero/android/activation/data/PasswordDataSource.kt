package com.prirero.android.activation.data

import androidx.lifecycle.LiveData
import com.prirero.android.models.result.NetworkResult
import o.Credential

/**
 * Each operation takes a Credential supplied by the caller and reports its outcome through a
 * LiveData of NetworkResult.
 */
interface PasswordDataSource {
    fun checkPasswordStrength(credential: Credential, password: String): LiveData<out NetworkResult<DsAccountLoginPasswordCheckResponse>>

    fun changePassword(
        credential: Credential,
        token: String,
        newPassword: String
    ): LiveData<out NetworkResult<DsAccountLoginRecoveryResponse>>

    fun resetPassword(
        credential: Credential,
        email: String,
        appSchemeId: String,
        appBranding: String
    ): LiveData<out NetworkResult<DsAccountLoginPasswordRecoveryResponse>>
}
