package com.prirero.android.activation.data

/**
 * Answer to a password reset request: ok when the reset mail was sent.
 */
data class DsAccountLoginPasswordRecoveryResponse(val ok: Boolean = false)
