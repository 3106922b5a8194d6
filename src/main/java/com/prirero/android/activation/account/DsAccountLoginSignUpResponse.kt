package com.prirero.android.activation.account

/**
 * Answer to a sign-up: ok when the account was created.
 */
data class DsAccountLoginSignUpResponse(val ok: Boolean = false)
