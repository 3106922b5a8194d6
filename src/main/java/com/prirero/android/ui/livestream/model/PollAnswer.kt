package com.prirero.android.ui.livestream.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** One answer that a multiple-choice poll offers, chosen by its id. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PollAnswer(
    val id: String = "",
)
