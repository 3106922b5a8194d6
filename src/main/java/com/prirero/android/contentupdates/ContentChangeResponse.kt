/*
 * Jackson maps the nav_spotman and sessions JSON fields into this response; fields missing from
 * the JSON stay null.
 */
package com.prirero.android.contentupdates

import com.fasterxml.jackson.annotation.JsonProperty

data class ContentChangeResponse(
    @JsonProperty("nav_spotman")
    val navSpotman: String? = null,
    @JsonProperty("sessions")
    val sessions: String? = null,
)
