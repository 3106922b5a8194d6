package com.prirero.android.ui.livestream.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * One run of a poll in a live stream: its question and answers, how many answers a person may
 * give, and whether the results are shown. Its fields come in camelCase, as the poll's own do.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PollExecution(
    val id: String? = null,
    val type: Type? = null,
    val question: String? = null,
    val answers: List<PollAnswer> = emptyList(),
    @JsonProperty("maxAnswers")
    val maxAnswers: Int = 1,
    @JsonProperty("showResults")
    val showResults: Boolean = false,
)
