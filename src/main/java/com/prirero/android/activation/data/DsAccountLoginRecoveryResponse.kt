package com.prirero.android.activation.data

/**
 * Answer to a password change with a recovery token: ok when the new password was stored.
 */
data class DsAccountLoginRecoveryResponse(val ok: Boolean = false)
