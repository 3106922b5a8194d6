package com.prirero.android.activation.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.Invitation

/**
 * Answer to a third-party login: the account it signed in, the address it redirects to, and the
 * invitations of that account.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class TplInvitationResponse(
    @JsonProperty("account_name") val accountName: String = "",
    @JsonProperty("url") val url: String? = null,
    @JsonProperty("invitations") val invitations: List<Invitation>? = null
)
