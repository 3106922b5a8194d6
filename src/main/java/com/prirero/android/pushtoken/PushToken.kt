package com.prirero.android.pushtoken

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** The server's answer to a push registration: the id under which it keeps this device's token. */
@JsonIgnoreProperties(ignoreUnknown = true)
class PushToken(
    @JsonProperty("push_token_id") val pushTokenId: String? = null
)
