package com.prirero.android.ui.livestream.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * One run of a poll in a live stream: its question and answers, how many answers a person may
 * give, and whether the results are shown.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PollExecution(
    val id: String? = null,
    val type: Type? = null,
    val question: String? = null,
    val answers: List<PollAnswer> = emptyList(),
    val maxAnswers: Int = 1,
    val showResults: Boolean = false,
)
