package com.prirero.android.activation.data

/**
 * Answer to a public-login extra request: the address to continue the login at.
 */
data class DsPublicLoginExtraResponse(val url: String? = null)
