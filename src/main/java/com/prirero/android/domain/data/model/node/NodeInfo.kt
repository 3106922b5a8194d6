package com.prirero.android.domain.data.model.node

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * Where an event lives, as the account server answers for an activation code: the event's node
 * and the event's id there.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class NodeInfo(
    @JsonProperty("node_url") val nodeUrl: String = "",
    @JsonProperty("event_id") val eventId: String = ""
) : Serializable {

    /** The attendee field (its label and the value typed in) that an activation asks for besides the code. */
    data class ActivationPlus(val paxFieldLabel: String?, val paxFieldValue: String?) : Serializable
}
