package com.prirero.android.activation.account

/**
 * Answer to a sign-in or to an e-mail PIN check: the invitation token to fetch the invitation
 * with, or the errors that stopped the login.
 */
data class DsInvitationTokenResponse(
    val token: String? = null,
    val error: List<String>? = null
)
