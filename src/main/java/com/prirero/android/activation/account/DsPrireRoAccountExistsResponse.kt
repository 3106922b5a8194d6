package com.prirero.android.activation.account

/**
 * Answer to the question whether an account exists for an e-mail address.
 */
data class DsPrireRoAccountExistsResponse(val exists: Boolean = false)
