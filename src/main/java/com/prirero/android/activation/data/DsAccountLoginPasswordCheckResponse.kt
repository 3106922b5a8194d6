package com.prirero.android.activation.data

/**
 * Answer to a password strength check: the strength score of the password, null when the server gave none.
 */
data class DsAccountLoginPasswordCheckResponse(val score: Int? = null)
