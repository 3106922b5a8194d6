package com.prirero.android.domain.db.dto

import java.io.Serializable

/**
 * An account stored on the device: whom the user signed in as (an e-mail, an account login or a
 * third-party login), and what is needed to ask for that account's invitations again.
 */
data class DBAccount(
    val name: String,
    val type: Type,
    val brandId: String? = null,
    val accountId: String? = null,
    val hasGivenAnalyticsConsentOnce: Boolean? = null,
    /** For third-party logins: where the activation was posted, and what. */
    val activationEndpoint: String? = null,
    val activationBody: Map<String, String>? = null,
    val invitationToken: String? = null,
    val token: String? = null,
) : Serializable {

    enum class Type(val value: String) {
        Email("email"),
        AccountLogin("account_login"),
        ThirdPartyClient("third_party_client"),
        Unknown("unknown");
    }
}
