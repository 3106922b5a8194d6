package com.prirero.android.activation.data

/**
 * What an e-mail login sends to validate its PIN: the PIN the user typed, the temporary token
 * that the PIN request returned, and the values of the login form.
 */
data class EmailPinRequestData(
    val pin: String,
    val temporaryPinToken: String,
    val formValues: Map<String, String>
)
