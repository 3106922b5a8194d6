package com.prirero.android.activation.data

/**
 * Answer to a public-login extra request: the address to continue the login at (empty when the login goes on by e-mail).
 */
data class DsPublicLoginExtraResponse(val url: String = "")
