package com.prirero.android.ui.livestream.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** What a live stream holds when the user joins it: its questions, its open poll and how many watch it. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class InitialState(
    val questions: List<Question>? = null,
    val poll: Poll? = null,
    val viewers: Int = 0,
)
