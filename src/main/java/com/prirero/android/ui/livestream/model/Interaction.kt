package com.prirero.android.ui.livestream.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** The live stream's audience as its server counts it: how many watch it. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Interaction(
    val viewers: Int = 0,
)
